/*
 * Saved state for a suspended LiveUpdateManager.collectRuleSets call, holding the manager, a key,
 * the latest result and the resume label.
 */
package app.config;

import app.liveupdate.sync.LiveUpdateManager;
import coroutines.ContinuationBase;

public final class HandleContinuation extends ContinuationBase {
    public final LiveUpdateManager manager;
    public LiveUpdateManager updater;
    public String key;
    public Object result;
    public int label;

    public HandleContinuation(LiveUpdateManager manager, ContinuationBase continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        result = o;
        label |= Integer.MIN_VALUE;
        // Re-enters collectRuleSets with null for both leading arguments, so only this object
        // carries state into the resumed call.
        return manager.collectRuleSets(null, null, this);
    }
}
