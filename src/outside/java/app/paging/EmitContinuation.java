/*
 * Suspension frame for a flow stage's emit call: on resume it saves the delivered result, marks
 * itself as resumed and calls emit again with this frame.
 */
package app.paging;

import continuations.ContinuationFrame;
import coroutine.Continuation2;
import flow.operators.FlowStage;

public final class EmitContinuation extends ContinuationFrame {
    public int owner;
    public Object result;
    public final FlowStage n;

    public EmitContinuation(FlowStage n, Continuation2 continuation) {
        super(continuation);
        this.n = n;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit tells emit it is resuming this frame rather than starting fresh;
        // the lower bits are kept.
        this.owner |= 0x80000000;
        return this.n.emit(null, this);
    }
}
