/*
 * Keeps the state of a suspended AutomationStore.y call so the call can be resumed.
 */
package app.billing;

import com.urbanairship.automation.engine.AutomationStore;

import continuations.ContinuationBase;

public final class StoreSaveContinuation extends ContinuationBase {
    public final AutomationStore automationStore;
    public Object result;
    public int state;

    public StoreSaveContinuation(AutomationStore automationStore, ContinuationBase continuation) {
        super(continuation);
        this.automationStore = automationStore;
    }

    /**
     * Saves the result and sets bit 31 of state while keeping the lower bits, then calls y again
     * with a null argument and this object.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return AutomationStore.y(this.automationStore, null, this);
    }
}
