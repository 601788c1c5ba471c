/*
 * Suspension state for FlowCollectorOp.emit: resuming records the value in result, sets the sign
 * bit of label while keeping its lower bits, and re-enters emit with a null value and this object.
 */
package app.background;

import app.flow.operators.FlowCollectorOp;

import continuation.Continuation;
import suspending.ContinuationImpl;

public final class StateContinuation2 extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowCollectorOp source;

    public StateContinuation2(FlowCollectorOp flowCollector, Continuation continuation) {
        super(continuation);
        this.source = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.emit(null, this);
    }
}
