/*
 * Suspension state for SuspendingCollector.emit: resuming stores the incoming value in result,
 * sets the sign bit of label while leaving its lower bits as they are, and re-enters emit with a
 * null value and this object.
 */
package app.background;

import app.bridge.SuspendingCollector;

import continuation.Continuation;
import suspending.ContinuationImpl;

public final class DataContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SuspendingCollector collector;

    public DataContinuation(SuspendingCollector suspendingCollector, Continuation continuation) {
        super(continuation);
        this.collector = suspendingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
