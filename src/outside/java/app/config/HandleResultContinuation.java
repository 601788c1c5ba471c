/*
 * Saved state for a suspended LiveUpdateManager.collectActionsFor call, holding the manager, the
 * latest result and the resume label.
 */
package app.config;

import app.liveupdate.sync.LiveUpdateManager;
import coroutines.ContinuationBase;

public final class HandleResultContinuation extends ContinuationBase {
    public final LiveUpdateManager manager;
    public LiveUpdateManager updater;
    public Object result;
    public int label;

    public HandleResultContinuation(LiveUpdateManager manager, ContinuationBase continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        result = o;
        // The sign bit set in label tells the re-entered collectActionsFor that this is a resume
        // rather than a fresh call.
        label |= Integer.MIN_VALUE;
        return manager.collectActionsFor(null, this);
    }
}
