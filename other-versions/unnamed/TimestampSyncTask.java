/*
 * Reads a timestamp by calling a reflectively resolved static method and records it in the shared
 * SignalsMessage builder.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class TimestampSyncTask extends ReflectiveCall {
    public final long offsetMillis;

    public TimestampSyncTask(CollectorContext context, CollectorInput listener, long j, int i) {
        super(context, "GN3pwajeSKC9vStuq8/7toSg5Hl8NuHCGYd/lap9KB2W9wK7JFaYvfpiW9ms3dza", "qP7oA5YZCnlM0GasGhjRykxMC65mV5SDJ64BQ3cUrQM=", listener, i, 25);
        this.offsetMillis = j;
    }

    @Override // unnamed.ReflectiveCall
    public final void invoke() throws IllegalAccessException, InvocationTargetException {
        // The method is invoked with no receiver or arguments and must return a Long.
        long adjusted = ((Long) this.method.invoke(null, null)).longValue();
        MessageBuilder builder = this.builder;
        synchronized (builder) {
            // Each setter follows a copyOnWrite, all under the builder's lock.
            builder.copyOnWrite();
            SignalsMessage message = (SignalsMessage) builder.instance;
            message.setCurrentTime(adjusted);
            // A nonzero offsetMillis also records a delta and a start time: a reading of 5000 with
            // offset 3000 stores delta 2000 and start 3000. Zero records neither.
            long j = this.offsetMillis;
            if (j != 0) {
                builder.copyOnWrite();
                SignalsMessage message2 = (SignalsMessage) builder.instance;
                message2.setTimeDelta(adjusted - j);
                builder.copyOnWrite();
                SignalsMessage message3 = (SignalsMessage) builder.instance;
                message3.setStartTime(j);
            }
        }
    }
}
