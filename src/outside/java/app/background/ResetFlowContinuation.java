/*
 * Continuation for MessageStateStore.restore: on resume it stores the result, sets label's sign
 * bit, and calls restore again with the owner and itself.
 */
package app.background;

import app.coroutine.BaseContinuation;

public final class ResetFlowContinuation extends BaseContinuation {

    public final MessageStateStore owner;
    public Object result;
    public int label;

    public ResetFlowContinuation(MessageStateStore owner, BaseContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return MessageStateStore.restore(owner, this);
    }
}
