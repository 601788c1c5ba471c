/*
 * Holds per-dataset query states, an external-to-internal id map, effects and insertion-ordered
 * tpdActivations.
 */
package app.query

internal data class UserState(
    val internalQueryStates: Map<DatasetId, QueryState>,
    val externalStateMap: Map<DatasetExternalId, DatasetId>,
    val effects: QueryState,
    val tpdActivations: LinkedHashMap<String, MutableSet<Pair<String, DatasetId>>>,
)
