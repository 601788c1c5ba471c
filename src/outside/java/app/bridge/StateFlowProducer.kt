package app.bridge

import app.query.QueryStates
import app.result.LookupResult
import com.welredor.android.state.PersistedState
import consent.sync.EngineController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Collects the upstream (result, timestamp) pairs through a [StateCollector], emitting [Unit]
 * once each result has been applied to the persisted state.
 */
class StateFlowProducer(
    private val upstream: Flow<Pair<LookupResult, Long>>,
    private val timestampRef: Ref.LongRef,
    private val syncer: PersistedStateSyncer,
    private val persistedState: PersistedState,
    private val queryStates: QueryStates,
    private val primaryEngine: EngineController,
    private val secondaryEngine: EngineController
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // Each collection creates a new StateCollector, but every collector writes to the same
        // timestampRef.
        upstream.collect(
            StateCollector(collector, timestampRef, syncer, persistedState, queryStates, primaryEngine, secondaryEngine)
        )
    }
}
