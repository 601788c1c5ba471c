/*
 * Builds configFlow by mapping the provider's configuration flow and combining it with the mutable
 * configState list that CollectSessionsContinuation edits, so every edit or configuration change
 * yields a new combined value.
 */
package app.events

import flow.operators.FlowCombinator
import flows.FlowMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import provider.ConfigProvider
import provider.ConfigProvider2

class FlowHolder2(
  configProvider: ConfigProvider,
  val coroutineScope: CoroutineScope,
) {
  val configState = MutableStateFlow<List<LinkCompanion>>(emptyList())
  val configFlow: SharedFlow<*>

  init {
    val sharedPool = (configProvider as ConfigProvider2).configurationFlow
    val mapped = FlowMapper(sharedPool, 29)
    val combined = FlowCombinator(mapped, configState, KnownNonSubscriberInformationCompanion(3, null), 2)
    // Eagerly starts collection as soon as the holder is built, and a replay of 1 gives late
    // subscribers the latest combined value.
    configFlow = combined.shareIn(
      coroutineScope,
      SharingStarted.Eagerly,
      1,
    )
  }
}
