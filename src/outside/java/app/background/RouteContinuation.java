/*
 * Suspension state for AliasFilter.handle: resuming stores the value in result, sets the sign bit
 * of label, keeping its lower bits, and calls handle again with a null value and this object;
 * request is a public slot this class never sets.
 */
package app.background;

import continuation.Continuation;
import state.StateRequest;
import suspending.ContinuationImpl;

public final class RouteContinuation extends ContinuationImpl {
    public StateRequest request;
    public Object result;
    public int label;
    public final AliasFilter filter;

    public RouteContinuation(AliasFilter aliasFilter, Continuation continuation) {
        super(continuation);
        this.filter = aliasFilter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.filter.handle(null, this);
    }
}
