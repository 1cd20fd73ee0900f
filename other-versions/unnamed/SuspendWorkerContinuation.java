/*
 * A continuation that, when resumed, stores the result in key, sets the sign bit of state and
 * calls body.process again with itself as the continuation.
 */
package unnamed;

import android.content.Intent;

public final class SuspendWorkerContinuation extends ContinuationBase {
    public final IntentHandler body;
    public boolean force;
    public Object key;
    public int state;
    public String subTag;
    public IntentHandler handler;
    public Intent intent;

    public SuspendWorkerContinuation(IntentHandler worker, Continuation continuation) {
        super(continuation);
        this.body = worker;
    }

    @Override
    public Object invokeSuspend(Object o) {
        this.key = o;
        // OR-ing with Integer.MIN_VALUE sets bit 31 and leaves the lower bits as they were.
        this.state |= Integer.MIN_VALUE;
        return this.body.process(null, null, false, this);
    }
}
