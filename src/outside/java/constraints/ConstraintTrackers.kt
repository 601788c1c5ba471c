/*
 * Creates four trackers on the application context that share one WorkExecutor: three
 * BroadcastStateTracker instances told apart by the arguments 0, 1 and 2, plus one
 * NetworkConnectionTracker.
 */
package constraints

import android.content.Context
import v4.WorkExecutor

class ConstraintTrackers(context: Context, taskExecutor: WorkExecutor) {

    val batteryChargingTracker: ConstraintTracker<*>
    /**
     * Typed as BroadcastStateTracker, unlike the other three fields.
     */
    val batteryNotLowTracker: BroadcastStateTracker

    val networkStateTracker: ConstraintTracker<*>
    val storageNotLowTracker: ConstraintTracker<*>

    init {
        batteryChargingTracker = BroadcastStateTracker(context.applicationContext, taskExecutor, 0)
        batteryNotLowTracker = BroadcastStateTracker(context.applicationContext, taskExecutor, 1)

        networkStateTracker = NetworkConnectionTracker(context.applicationContext, taskExecutor)

        storageNotLowTracker = BroadcastStateTracker(context.applicationContext, taskExecutor, 2)
    }


}
