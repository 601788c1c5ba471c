/*
 * Suspension state for Analytics.emit: resuming records the value in result, turns on the sign bit
 * of label, keeping its lower bits, and re-enters emit with a null value and this object.
 * collector and change are public slots never touched in this class.
 */
package app.background;

import continuation.Continuation;
import app.http.pipeline.FlowCollector;
import state.StateChange;
import suspending.ContinuationImpl;

public final class ViewContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public FlowCollector collector;
    public StateChange change;
    public final Analytics analytics;

    public ViewContinuation(Analytics analytics, Continuation continuation) {
        super(continuation);
        this.analytics = analytics;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.analytics.emit(null, this);
    }
}
