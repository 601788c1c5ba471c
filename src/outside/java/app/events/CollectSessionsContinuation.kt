/*
 * Adds the source entry to the holder's configState list when kind is 0, otherwise removes its
 * first occurrence, then emits the new list into configState, which FlowHolder2 combines into
 * configFlow.
 */
package app.events

import kotlinx.coroutines.CoroutineScope

class CollectSessionsContinuation(
  private val holder: FlowHolder2,
  private val source: LinkCompanion,
  private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val sharedCell = holder.configState
    // Kind 0 adds the entry, any other kind removes it
    val result = if (kind == 0) {
      sharedCell.value + source
    } else {
      sharedCell.value - source
    }
    sharedCell.emit(result)
  }
}
