/*
 * Continuation frame for a suspending resume call on CoroutineOwner, keeping string, argument, int
 * and byte locals across suspension, with the resume point in label. invokeSuspend stores the
 * result, sets the sign bit of label and returns whatever resume returns when re-entered with this
 * frame.
 */
package unnamed;

public final class ResumeStateMachine extends SuspendFrame {
    public CoroutineOwner L$0;
    public String L$1;
    public String L$2;
    public String L$3;
    public ResumeArgument L$4;
    public int I$0;
    public byte B$0;
    public Object result;
    public int label;
    public final CoroutineOwner this$0;

    public ResumeStateMachine(CoroutineOwner coroutineOwner, Resumable continuation) {
        super(continuation);
        this.this$0 = coroutineOwner;
    }

    @Override // unnamed.SuspendFrame
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resume(null, null, null, null, this);
    }
}
