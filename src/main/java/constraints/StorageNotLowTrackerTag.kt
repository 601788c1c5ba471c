/*
 * Holds the WorkManager-prefixed log tag for the storage-not-low tracker.
 */
package constraints

import androidx.work.Logger

object StorageNotLowTrackerTag {
    val TAG = Logger.tagWithPrefix("StorageNotLowTracker")
}
