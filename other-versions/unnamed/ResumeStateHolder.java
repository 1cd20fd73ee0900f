/*
 * Holds the suspended state of a coroutine in StateFlowOwner: the L$ fields keep locals across
 * suspension points and label records where to resume. invokeSuspend stores the resumed result,
 * sets the sign bit of label and re-enters invoke with this frame, then always reports
 * COROUTINE_SUSPENDED regardless of what invoke returned.
 */
package unnamed;

public final class ResumeStateHolder extends SuspendFrame {
    public StateFlowOwner L$0;
    public ValueCollector L$1;
    public CollectorSlot L$2;
    public Task L$3;
    public Object L$4;
    public Object result;
    public int label;
    public final StateFlowOwner this$0;

    public ResumeStateHolder(StateFlowOwner stateFlowOwner, Resumable continuation) {
        super(continuation);
        this.this$0 = stateFlowOwner;
    }

    @Override // unnamed.SuspendFrame
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        this.this$0.invoke(null, this);
        return SuspendMarker.COROUTINE_SUSPENDED;
    }
}
