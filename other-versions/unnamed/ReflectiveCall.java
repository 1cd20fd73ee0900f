/*
 * Callable that looks up a method on its ReflectiveTarget by name and signature, runs it through
 * the subclass's invoke, and can report how long the call took.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

public abstract class ReflectiveCall implements Callable {
    /**
     * Set by each call before invoke runs, so invoke can use it; null when the lookup fails.
     */
    public Method method;
    public final ReflectiveTarget target;
    public final String methodName;
    public final String signature;
    public final CallListener listener;
    public final int tag;
    public final byte eventType;

    public ReflectiveCall(ReflectiveTarget target, String methodName, String signature, CallListener listener, int tag, int eventType) {
        this.target = target;
        this.methodName = methodName;
        this.signature = signature;
        this.listener = listener;
        this.tag = tag;
        this.eventType = (byte) eventType;
    }

    @Override
    public final Object call() {
        try {
            long nanoTime = System.nanoTime();
            ReflectiveTarget target = this.target;
            Method found = target.findMethod(this.methodName, this.signature);
            this.method = found;
            if (found != null) {
                invoke();
                TimingReporter reporter = target.reporter;
                if (reporter != null) {
                    int tag = this.tag;
                    // A tag of Integer.MIN_VALUE turns reporting off even when a reporter exists.
                    if (tag != Integer.MIN_VALUE) {
                        // elapsed time reported in microseconds
                        reporter.report(this.eventType, tag, (System.nanoTime() - nanoTime) / 1000, null, null);
                    }
                }
            }
            // Always returns null. A method that isn't found skips both invoke and reporting.
            return null;
        } catch (IllegalAccessException | InvocationTargetException ignored) {
            return null;
        }
    }

    public abstract void invoke() throws IllegalAccessException, InvocationTargetException;
}
