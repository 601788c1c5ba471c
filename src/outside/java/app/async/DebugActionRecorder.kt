/*
 * Records events through the owner's debugActionRecorder, labelled "Xandr" for variant 0 and "GAM"
 * for any other variant; the scope argument is ignored.
 */
package app.async

import kotlinx.coroutines.CoroutineScope

class DebugActionRecorder(private val owner: PageEventTracker, private val events: List<Any?>, private val variant: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> { owner.debugActionRecorder.record("Xandr", events) }
            else -> { owner.debugActionRecorder.record("GAM", events) }
        }
    }
}
