/*
 * Pairs each feature type with an enabled flag, alongside the inspection events to show.
 */
package debug

data class DebugUiState(val filters: List<Pair<FeatureType, Boolean>>, val debugActions: List<InspectionEvent>)
