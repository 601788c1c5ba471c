/*
 * Merges per-query CRDT states for a user. mergeStates folds an external copy into the local
 * states and encodes the result as nested JSON. joinExternalState decodes JSON of that shape,
 * joins it into the user's stored external map, and returns the new state with a flat JSON
 * encoding. Both methods consider only queries listed in environment and accept a state only when
 * its checksum matches the one configured there. execute turns a failing computation into an error
 * event instead of an exception.
 */
package app.query

import queryengine.bridge.QueryAdapter
import app.query2.CRDTState
import app.query2.CRDTStateSerializer
import app.query2.ComparisonFunction
import app.query2.QueryOps
import app.liveupdate.sync.LiveUpdateManager
import app.util2.BlockingRunner
import app.util.removeNullValues
import app.util.toJsonElement
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

internal class QueryStateHandler(
    ec: Map<String, Any?>,
    segments: Map<String, Any?>,
    lookalikeModels: QueryAdapter,
    private val environment: Map<String, String>,
) {
    /**
     * mergeStates uses this with COMBINE, and joinExternalState uses it with JOIN.
     */
    private val merger = QueryOps.COUNT
    private val context = LiveUpdateManager(
        ec,
        environment,
        segments,
        lookalikeModels,
        NullFunction(),
        QueryMonoid(12)
    )

    companion object {
        fun execute(state: UserState, compute: () -> QueryResult2): UserStateResult {
            // Any Throwable is caught and becomes a result with no states and a single error
            // message.
            val result = try {
                compute()
            } catch (e: Throwable) {
                QueryResult2(emptyMap(), listOf("Error executing operation: $e"))
            }
            return UserStateResult(
                state.copy(internalQueryStates = BlockingRunner.mergeInternal(state.internalQueryStates, result.states)),
                result.events
            )
        }
    }

    // Keyed by query id, then by the checksum configured for that query.
    fun mergeStates(
        local: QueryStates,
        external: QueryStates
    ): String =
        buildMap<String, Map<String, CRDTState>?> {
            // Both arguments must be DistinctValues, because these casts throw ClassCastException
            // otherwise.
            for ((key, value) in (local as DistinctValues).states) {
                // Queries without a configured checksum are skipped entirely.
                val checksum = environment[key] ?: continue
                val other = (external as DistinctValues).states[key]
                var state = value.state
                // External state is combined only when its checksum matches. For example, if the
                // configured checksum is a and the external entry is at b, the local state is kept
                // unchanged.
                if (other != null && other.checksum == checksum) {
                    state = merger.combine(QueryOps.COMBINE, state, other.state, ComparisonFunction.COMBINE)
                }
                // Empty states are left out, so the output lists only queries that have data.
                if (state != CRDTState.EMPTY) {
                    put(key, mapOf(checksum to state))
                }
            }
        }.let {
            Json.Default.encodeToString(
                MapSerializer(String.serializer(), MapSerializer(String.serializer(), CRDTStateSerializer).nullable),
                it
            )
        }

    fun joinExternalState(
        state: UserState,
        external: String
    ): Pair<UserStateResult, String> {
        val decoded: Map<String, Map<String, CRDTState>?> =
            if (external == "null") {
                emptyMap()
            } else {
                Json.Default.decodeFromString(
                    MapSerializer(String.serializer(), MapSerializer(String.serializer(), CRDTStateSerializer).nullable),
                    external
                )
            }
        val received = buildMap<String, CRDTState> {
            for ((key, qs) in decoded) {
                // Null inner maps and states stored under a different checksum are discarded.
                val checksum = environment[key] ?: continue
                qs?.get(checksum)?.let { put(key, it) }
            }
        }
        val had = state.externalStateMap
        val errors = ArrayList<String>()
        val joined = buildMap<String, CRDTState> {
            // Every key from the mergeInternal result is written out, and when the user already
            // held a state for that key, the two states are joined.
            for ((key, incoming) in BlockingRunner.mergeInternal(had, received)) {
                var value = incoming
                val previous = had[key]
                if (previous != null) {
                    try {
                        value = merger.combine(QueryOps.JOIN, value, previous, ComparisonFunction.JOIN)
                    } catch (e: Throwable) {
                        // A failed join is recorded as an error, and the previous state is kept in
                        // place of the incoming one.
                        errors.add("Failed to join external state. Had $previous, received $value. $e")
                        value = previous
                    }
                }
                put(key, value)
            }
        }
        val result = UserStateResult(state.copy(externalStateMap = joined), errors)
        // The returned JSON maps each query id straight to its state, with null values stripped,
        // rather than using the checksum-nested layout that joinExternalState accepts as input.
        val encoded = Json.Default.encodeToString(
            MapSerializer(String.serializer(), JsonElement.serializer()),
            joined.mapValues { it.value.toJsonElement().removeNullValues() }
        )
        return Pair(result, encoded)
    }
}
