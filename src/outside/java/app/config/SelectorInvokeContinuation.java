/*
 * Saved state for a suspended SelectorRunner.resolveSelectors call, holding only the runner, the
 * latest result and the resume label.
 */
package app.config;

import coroutines.ContinuationBase;

public final class SelectorInvokeContinuation extends ContinuationBase {
    public final SelectorRunner runner;
    public Object result;
    public int label;

    public SelectorInvokeContinuation(SelectorRunner runner, ContinuationBase continuation) {
        super(continuation);
        this.runner = runner;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        result = o;
        label |= Integer.MIN_VALUE;
        // Passes null, 0L and null ahead of this object when re-entering resolveSelectors.
        return runner.resolveSelectors(null, 0L, null, this);
    }
}
