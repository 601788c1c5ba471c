/*
 * Resolves contextual information for a workspace and publishes its segments and ad activations to
 * three state flows. It first loads the workspace state from the API, then waits for the first
 * configuration to choose a mode. With contextual turned off, the stored state is used as is. When
 * segmentation is not required, the API is asked with the flattened event properties. When it is
 * required, the state is returned with empty segments and no flow is updated, so the flows keep
 * their previous values.
 */
package app.events

import com.welredor.android.EventProperties
import com.welredor.android.event.api.ContextualInformationApi
import com.welredor.android.event.api.model.ContextualInformation
import com.welredor.android.event.api.model.ContextualInformationRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import app.beacon.EventDispatcher
import mapper.RequestMapper
import provider.ConfigProvider
import provider.ConfigProvider2

class ContextualInformationRepository(
  val api: ContextualInformationApi,
  val contextualInformationMapper: EventDispatcher,
  val requestMapper: RequestMapper,
  val configProvider: ConfigProvider,
  val contextualFlagMapper: KnownNonSubscriberTypes,
) : ContextualInformationProvider {

  /**
   * Holds the last non-null segments list, and is left unchanged when a response carries null
   * segments.
   */
  val segmentsOutput = MutableStateFlow<List<Any?>>(emptyList())
  val targetDfpSubject = MutableStateFlow<List<Any?>>(emptyList())
  val appnexusSubject = MutableStateFlow<List<Any?>>(emptyList())

  suspend fun fetchContextualInformation(
    workspaceId: String,
    properties: EventProperties?,
  ): ContextualInformation {
    val state = api.getState(workspaceId)
    // configProvider must be a ConfigProvider2 or this cast throws, and first() suspends until the
    // configuration flow emits.
    val config = (configProvider as ConfigProvider2).configurationFlow.first()
    // A null configuration or a missing contextual section counts as disabled.
    val enabled = config?.contextual?.enabled ?: false

    // For example, enabled true with requiresSegmentation false gives SEGMENTATION_ENABLED and a
    // network request, while enabled false gives SEGMENTATION_DISABLED whatever the state says.
    val mode = when {
      !enabled -> SegmentationMode.SEGMENTATION_DISABLED
      !state.requiresSegmentation -> SegmentationMode.SEGMENTATION_ENABLED
      else -> SegmentationMode.REQUIRES_SEGMENTATION
    }

    return when (mode) {
      SegmentationMode.SEGMENTATION_DISABLED ->
        ContextualInformation(state.activations, state.attributes, state.segments).also { information ->
          // segments
          information.segments?.let {
            segmentsOutput.value = it
          }

          // subscriptions
          information.activations?.filterKeys { it == "target_dfp" }?.values?.map {
            // At most one key matches exactly, so the subject takes that activation value; if the
            // key is absent, the subject keeps its old value.
            targetDfpSubject.tryEmit(it)
          }
          information.activations?.filterKeys { it == "appnexus_adserver" }?.values?.map {
            appnexusSubject.tryEmit(it)
          }
        }
      SegmentationMode.SEGMENTATION_ENABLED ->
        api.getContextualInformation(
          ContextualInformationRequest(
            workspaceId,
            properties?.toFlattenedMap(),
          ),
        ).also { information ->
          // segments
          information.segments?.let {
            segmentsOutput.value = it
          }

          // subscriptions
          information.activations?.filterKeys { it == "target_dfp" }?.values?.map {
            targetDfpSubject.tryEmit(it)
          }
          information.activations?.filterKeys { it == "appnexus_adserver" }?.values?.map {
            appnexusSubject.tryEmit(it)
          }
        }
      // Segments are blanked here, and no flow is touched in this mode.
      SegmentationMode.REQUIRES_SEGMENTATION ->
        ContextualInformation(state.activations, state.attributes, emptyList())
    }
  }
}
