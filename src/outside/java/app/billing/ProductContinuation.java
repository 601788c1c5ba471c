/*
 * Keeps the state of a suspended LinkCompanion.resolve call so the call can be resumed.
 */
package app.billing;

import continuations.ContinuationBase;

public final class ProductContinuation extends ContinuationBase {
    public LinkCompanion linkCompanion;
    public Object result;
    public final LinkCompanion outer;
    public Object first;
    public Object payload;
    public String name;
    public int state;

    public ProductContinuation(LinkCompanion outer, ContinuationBase continuation) {
        super(continuation);
        this.outer = outer;
    }

    /**
     * Stores the result, sets the sign bit of state without touching its lower bits, and calls
     * resolve again with null arguments and this object.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return LinkCompanion.resolve(this.outer, null, null, this);
    }
}
