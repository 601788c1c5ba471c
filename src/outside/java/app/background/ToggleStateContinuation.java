/*
 * Continuation for SuspendingCollector.runFormDisplay: on resume it stores the result, sets
 * label's sign bit, and calls runFormDisplay with itself. source is never assigned in this class.
 */
package app.background;

import app.bridge.SuspendingCollector;
import app.coroutine.BaseContinuation;
import app.coroutine.Continuation2;

public final class ToggleStateContinuation extends BaseContinuation {

    public final SuspendingCollector owner;
    public SuspendingCollector source;
    public Object result;
    public int label;

    public ToggleStateContinuation(SuspendingCollector owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.runFormDisplay(this);
    }
}
