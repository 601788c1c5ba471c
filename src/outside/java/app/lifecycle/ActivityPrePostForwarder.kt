/*
 * Relays activity lifecycle transitions to the tracker from the pre and post callbacks and leaves
 * the plain callbacks empty. The pre hooks call the tracker's matching track method. Post-created
 * and post-resumed act only for activities the tracker reports as tracked. They record a CREATE or
 * RESUME event, keyed by the activity's hashCode, in the tracker's registry used as a
 * LifecycleEventStore.
 */
package app.lifecycle

import android.app.Activity
import android.os.Bundle
import app.callbacks.ActivityCallbacksAdapter
import app.dispatch.WorkRequestBuilder

/**
 * Forwards [Activity] lifecycle events to a [WorkRequestBuilder] through the pre/post lifecycle callbacks.
 */
class ActivityPrePostForwarder(
    val tracker: WorkRequestBuilder,
) : ActivityCallbacksAdapter {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        tracker.trackCreated(activity)
    }

    override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The registry must be a LifecycleEventStore, or this cast throws.
        if (tracker.isTracked(activity)) {
            (tracker.registry as LifecycleEventStore).record(activity.hashCode(), tracker.currentTime(), InstanceManager.CREATE)
        }
    }

    override fun onActivityPreStarted(activity: Activity) {
        tracker.trackStarted(activity)
    }

    override fun onActivityPostStarted(activity: Activity) {
        tracker.trackVisible(activity)
    }

    override fun onActivityPreResumed(activity: Activity) {
        tracker.trackResumed(activity)
    }

    override fun onActivityPostResumed(activity: Activity) {
        if (tracker.isTracked(activity)) {
            // One timestamp is read and passed to both record and finish, so the two calls carry
            // the same time.
            val timestamp = tracker.currentTime()
            val store = tracker.registry as LifecycleEventStore
            val activityHash = activity.hashCode()
            store.record(activityHash, timestamp, InstanceManager.RESUME)
            // Finish runs only when the store's count for this hash is exactly 1 after the RESUME
            // is recorded; it reuses that timestamp and passes null.
            if (store.count(activityHash) == 1) store.finish(activityHash, timestamp, null)
        }
    }

    override fun onActivityPrePaused(activity: Activity) {
        tracker.trackPaused(activity)
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}
}
