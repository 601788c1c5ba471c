/*
 * Holds the saved state of a suspended processPendingUpdates call. When resumed, it records the
 * value, sets the sign bit of labels and calls processPendingUpdates again with null arguments and
 * itself as the continuation.
 */
package app.liveupdate.sync;

public final class SuspendStateContinuation extends app.continuations.ContinuationImpl {
    public LiveUpdateManager holder;
    public UpdateState extra;
    public Object result;
    public final LiveUpdateManager owner;

    public int labels;

    public SuspendStateContinuation(LiveUpdateManager manager, app.coroutines.Continuation2 continuation) {
        this.owner = manager;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labels |= Integer.MIN_VALUE;
        return LiveUpdateManager.processPendingUpdates(this.owner, null, null, this);
    }
}
