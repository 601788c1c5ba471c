/*
 * Syncs a persisted state with the query-state API and records the outcome in two StateValue
 * stores. syncPipeline builds a flow that fetches the state on the handler's dispatcher and pairs
 * each result with the current configuration. It drops emissions that shouldSync rejects, maps the
 * rest through syncResult on the injected dispatcher and hands that flow to the network
 * repository's retry. syncState handles one fetch result: it always records a last sent state, and
 * on success it also merges the response into the external state.
 */
package app.bridge

import app.dispatch4.NetworkRepository
import app.engine.ConfigProvider
import app.engine.ConfigProviderImpl
import app.engine.DeviceIdProvider
import app.http.pipeline.StateKeyHolder
import app.metrics2.ApiCallTracker
import app.result.EventResult
import app.state.StateValue
import com.welredor.android.state.PersistedState
import com.welredor.android.state.api.QueryStateApi
import com.welredor.android.state.api.model.StateResponse
import consent.sync.EngineController
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asCoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Synchronises already-persisted states with the query state API and stores the last sent
 * and the external state.
 */
class PersistedStateSyncer(
    private val lastSentStateRepository: StateValue<PersistedState>,
    private val externalStateRepository: StateValue<Pair<String, String>>,
    private val deviceIdProvider: DeviceIdProvider,
    private val configProvider: ConfigProvider,
    private val api: QueryStateApi,
    private val networkErrorHandler: NetworkRepository,
    private val metricTracker: ApiCallTracker,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val currentTimeFunction: () -> Long
) {
    /**
     * Sync pipeline for one (state key, persisted state, flag) triple: the state is fetched on the
     * engine's scheduler, paired with the configuration, synced and network errors are handled.
     */
    suspend fun syncPipeline(
        input: Triple<StateKeyHolder, PersistedState, Boolean>,
        queryStateHandler: EngineController,
        segmentEalMessageHandler: EngineController,
        lastSyncTime: Ref.LongRef
    ) = input.let { (stateKey, persistedState, isForced) ->
        val fetched = flow { emit(fetchState(this@PersistedStateSyncer, queryStateHandler, stateKey, persistedState)) }
            .flowOn(segmentEalMessageHandler.coroutineDispatcher.asCoroutineDispatcher())
        // combine emits again whenever either the fetched state or the configuration changes, so a
        // new configuration can trigger another sync using the last fetched state.
        val withConfig = combine(fetched, (configProvider as ConfigProviderImpl).configuration) { state, config ->
            state to config
        }.filter { shouldSync(this@PersistedStateSyncer, persistedState, lastSyncTime, isForced) }
        // The mapped flow is wrapped here rather than collected, and whatever retryOnNetworkError
        // returns becomes the result of syncPipeline.
        networkErrorHandler.retryOnNetworkError(
            withConfig.map {
                syncResult(it, lastSyncTime, this@PersistedStateSyncer, persistedState, stateKey, queryStateHandler, segmentEalMessageHandler)
            }.flowOn(coroutineDispatcher)
        )
    }

    suspend fun syncState(
        persistedStateSyncStateResult: EventResult<StateResponse>,
        persistedState: PersistedState,
        stateKey: StateKeyHolder,
        queryStateHandler: EngineController,
        segmentEalMessageHandler: EngineController
    ) {
        // An Empty result still records the state as sent, keeping persistedState.b, and returns
        // before any external merge.
        val response = when (persistedStateSyncStateResult) {
            is EventResult.Empty -> {
                lastSentStateRepository.setValue(
                    PersistedState(persistedState.a, persistedState.b, stateKey)
                )
                return
            }
            is EventResult.Success -> persistedStateSyncStateResult.value
        }

        // On success the stored state takes b from the response instead of from the local
        // persisted state.
        lastSentStateRepository.setValue(
            PersistedState(persistedState.a, response.b, stateKey)
        )

        // The merge runs on the handler's scheduler-backed dispatcher, and its result is paired
        // with persistedState.a before it is stored as the external state.
        val segmentState = withContext(segmentEalMessageHandler.coroutineDispatcher.asCoroutineDispatcher()) {
            queryStateHandler.mergeExternalState(this@PersistedStateSyncer, response)
        }

        externalStateRepository.setValue(Pair(persistedState.a, segmentState))
    }
}
