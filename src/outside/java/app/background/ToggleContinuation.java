/*
 * Continuation that resumes a SuspendingCollector's emit, storing the delivered result and then
 * re-entering emit with a null value and this object.
 */
package app.background;

import app.bridge.SuspendingCollector;
import app.coroutine.BaseContinuation;
import app.coroutine.Continuation2;

public final class ToggleContinuation extends BaseContinuation {

    public final SuspendingCollector collector;
    public Object result;
    public int label;

    public ToggleContinuation(SuspendingCollector collector, Continuation2 continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is the only part of label changed here.
        this.label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
