/*
 * Continuation for ResetCoordinator.run: on resume it saves the result, sets label's sign bit, and
 * calls the static run with the owner, null and itself. chain is not written in this class.
 */
package app.background;

import app.coroutine.BaseContinuation;

public final class ResetContinuation extends BaseContinuation {

    public final ResetCoordinator owner;
    public ResetCoordinator chain;
    public Object result;
    public int label;

    public ResetContinuation(ResetCoordinator owner, BaseContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ResetCoordinator.run(owner, null, this);
    }
}
