/*
 * Keeps the state of a suspended Operations.runOperation call so the call can continue later.
 */
package app.billing;

import continuations.ContinuationBase;
import functions.ApiCallback;
import functions.AsyncFunction;
import resolution.ResolvedEntry;

public final class OperationContinuation extends ContinuationBase {
    /**
     * The public fields are slots for values that must survive a suspension; this class writes
     * only result and state itself.
     */
    public Object thirdArg;
    public ApiCallback callback;
    public Object result;
    public Operations operations;
    public AsyncFunction asyncFunction;
    public StoreHolder storeHolder;
    /**
     * The Operations instance whose runOperation is entered again on resumption.
     */
    public final Operations outer;
    public AsyncFunction fallbackFunction;
    public int state;
    public ResolvedEntry resolved;
    public Object firstArg;
    public Object secondArg;

    public OperationContinuation(Operations outer, ContinuationBase continuation) {
        super(continuation);
        this.outer = outer;
    }

    /**
     * Sets the sign bit of state, keeping the lower bits. It passes null for all six value
     * arguments, so on resumption runOperation has only this object to work from.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return Operations.runOperation(this.outer, null, null, null, null, null, null, this);
    }
}
