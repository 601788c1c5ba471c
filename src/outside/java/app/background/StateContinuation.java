/*
 * Continuation for a SuspendOperator: on resume it saves the value in result and calls emit again
 * with a null value and itself.
 */
package app.background;

import app.coroutine.BaseContinuation;
import app.coroutine.Continuation2;
import flow.operators.SuspendOperator;

public final class StateContinuation extends BaseContinuation {

    public final SuspendOperator operator;
    public Object result;
    public int label;

    public StateContinuation(SuspendOperator operator, Continuation2 continuation) {
        super(continuation);
        this.operator = operator;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // label is ORed with the sign bit, and its other bits are kept.
        this.label |= Integer.MIN_VALUE;
        return operator.emit(null, this);
    }
}
