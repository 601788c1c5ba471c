/*
 * Keeps the state of a suspended AutomationStore.z call so the call can be resumed.
 */
package app.billing;

import com.urbanairship.automation.engine.AutomationStore;

import continuations.ContinuationBase;

public final class StoreLoadContinuation extends ContinuationBase {
    public final AutomationStore automationStore;
    /**
     * Slot for a value held across the suspension; nothing in this class sets it.
     */
    public Object pending;
    public Object result;
    public int state;

    public StoreLoadContinuation(AutomationStore automationStore, ContinuationBase continuation) {
        super(continuation);
        this.automationStore = automationStore;
    }

    /**
     * Stores the result, sets the sign bit of state without changing its lower bits, and re-enters
     * z with this object.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return AutomationStore.z(this.automationStore, this);
    }
}
