/*
 * Handles each (result, timestamp) pair from upstream in three steps. It stores the timestamp in
 * the shared reference, applies the result to the persisted state through the syncer, and then
 * emits Unit downstream.
 */
package app.bridge

import app.query.QueryStates
import app.result.LookupResult
import com.welredor.android.state.PersistedState
import consent.sync.EngineController
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Records the timestamp of each incoming result in [timestampRef], applies the result via
 * [PersistedStateSyncer.syncState] and then emits [Unit] downstream.
 */
class StateCollector(
    private val downstream: FlowCollector<Unit>,
    private val timestampRef: Ref.LongRef,
    private val syncer: PersistedStateSyncer,
    private val persistedState: PersistedState,
    private val queryStates: QueryStates,
    private val primaryEngine: EngineController,
    private val secondaryEngine: EngineController
) : FlowCollector<Pair<LookupResult, Long>> {
    override suspend fun emit(item: Pair<LookupResult, Long>) {
        val result = item.first
        // The timestamp is written before syncState, so the shared reference holds it even if
        // syncing throws.
        timestampRef.element = item.second
        syncer.syncState(result, persistedState, queryStates, primaryEngine, secondaryEngine)
        // Downstream only hears about an item after syncState returns.
        downstream.emit(Unit)
    }
}
