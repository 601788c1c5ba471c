/*
 * Holds the WorkManager-prefixed log tag for the broadcast receiver tracker.
 */
package constraints

import androidx.work.Logger

object BroadcastReceiverTrackerTag {
    val TAG = Logger.tagWithPrefix("BrdcstRcvrCnstrntTrckr")
}
