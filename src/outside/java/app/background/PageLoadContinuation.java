/*
 * Continuation for a SuspendOperator; invokeSuspend saves the delivered value and calls the
 * operator's emit again with a null value and this object.
 */
package app.background;

import app.coroutine.BaseContinuation;
import app.coroutine.Continuation2;
import flow.operators.SuspendOperator;

public final class PageLoadContinuation extends BaseContinuation {

    public final SuspendOperator operator;
    public Object result;
    public int label;

    public PageLoadContinuation(SuspendOperator operator, Continuation2 continuation) {
        super(continuation);
        this.operator = operator;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only label's sign bit changes; the remaining bits stay as they were.
        this.label |= Integer.MIN_VALUE;
        return operator.emit(null, this);
    }
}
