/*
 * Continuation for Analytics.process: on resume it stores the delivered value in result, sets
 * label's sign bit, and calls process again with a null first argument and itself. The fields step
 * and state are never written in this class.
 */
package app.background;

import app.coroutine.BaseContinuation;
import app.coroutine.Continuation2;
import app.http.pipeline.FlowCollector;
import app.paging.SuspendAction;

public final class ProcessContinuation extends BaseContinuation {

    public final Analytics owner;
    public FlowCollector step;
    public SuspendAction state;
    public Object result;
    public int label;

    public ProcessContinuation(Analytics owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return owner.process(null, this);
    }
}
