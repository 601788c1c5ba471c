/*
 * Relays activity lifecycle transitions to the tracker from the regular callbacks.
 * onActivityStarted records CREATE in the registry for tracked activities before calling
 * trackStarted. onActivityResumed reports visibility and resumption together.
 */
package app.lifecycle

import android.app.Activity
import android.os.Bundle
import app.callbacks.ActivityCallbacksAdapter
import app.dispatch.WorkRequestBuilder

/**
 * Forwards [Activity] lifecycle events to a [WorkRequestBuilder] through the regular lifecycle callbacks.
 */
class ActivityStateForwarder(
    val tracker: WorkRequestBuilder,
) : ActivityCallbacksAdapter {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        tracker.trackCreated(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        if (tracker.isTracked(activity)) {
            (tracker.registry as LifecycleEventStore).record(activity.hashCode(), tracker.currentTime(), InstanceManager.CREATE)
        }
        tracker.trackStarted(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        // Visible is reported before resumed, the same order the pre/post forwarder gives through
        // post-started and then pre-resumed.
        tracker.trackVisible(activity)
        tracker.trackResumed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        tracker.trackPaused(activity)
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
