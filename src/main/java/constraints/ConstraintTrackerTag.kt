/*
 * Holds the WorkManager-prefixed log tag for the general constraint tracker.
 */
package constraints

import androidx.work.Logger

object ConstraintTrackerTag {
    val TAG = Logger.tagWithPrefix("ConstraintTracker")
}
