/*
 * Keeps the state of a suspended MappingCollector.emit call so the call can be resumed.
 */
package app.billing;

import continuations.ContinuationBase;
import coroutines.Continuation2;

public final class CollectContinuation extends ContinuationBase {
    public final MappingCollector collector;
    public Object result;
    public int state;

    public CollectContinuation(MappingCollector collector, Continuation2 continuation2) {
        super(continuation2);
        this.collector = collector;
    }

    /**
     * Records the delivered result and sets bit 31 of state while keeping the lower bits (1
     * becomes 0x80000001). It then calls emit again with a null value and this object, so only
     * this object carries the state.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
