/*
 * Keeps the state of a suspended Operations.runPurchase call, with slots for the values it holds
 * across a suspension.
 */
package app.billing;

import continuations.ContinuationBase;
import keys.KeyHolder;
import processing.Transformer;
import resolution.ResolvedEntry;

public final class PurchaseContinuation extends ContinuationBase {
    public Object result;
    public Operations operations;
    public Transformer flowTransform;
    public StoreHolder storeHolder;
    public KeyHolder keyHolder;
    public final Operations outer;
    public int state;
    public ResolvedEntry resolved;

    public PurchaseContinuation(Operations outer, ContinuationBase continuation) {
        super(continuation);
        this.outer = outer;
    }

    /**
     * Unlike the static re-entry in the other continuations, runPurchase is called on outer
     * itself. All five value arguments are null, and this object is the continuation.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.outer.runPurchase(null, null, null, null, null, this);
    }
}
