package app.bridge

import app.flows.EmptyOptionalFlow
import app.result.EmptyOptional
import com.welredor.android.state.PersistedState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.jvm.internal.Ref

/**
 * Takes a query state JSON together with its interval in seconds, works out the time from which
 * the next sync is scheduled and returns the flow that performs it on the syncer's dispatcher.
 * An empty state that is not forced yields only an empty result.
 */
class StateFetchJob(
    private val syncer: PersistedStateSyncer,
    private val persistedState: PersistedState,
    private val lastTimestamp: Ref.LongRef,
    private val force: Boolean
) : suspend (Pair<*, *>) -> Flow<*> {
    override suspend fun invoke(item: Pair<*, *>): Flow<*> {
        val query = item.first as String
        // The interval becomes an Int, and the product below uses 1000L so it is computed as a
        // Long.
        val seconds = (item.second as Number).toInt()
        val time = lastTimestamp.element
        val currentTime = (syncer.currentTimeFunction.invoke() as Number).toLong()
        // Once the interval has passed, timing restarts from now. With last 10000 ms and a 5 s
        // interval, a current time of 16000 gives 16000, while 12000 keeps 10000.
        val baseTime = if (seconds * 1000L + time <= currentTime) currentTime else time
        // The state is compared as a literal "{}" string, so whitespace inside it counts as a
        // non-empty state.
        val queryId = if (force || query != "{}") {
            flow(PreferenceUpdater(syncer, persistedState, query, force))
        } else {
            EmptyOptionalFlow(EmptyOptional, 2)
        }
        return ExperienceComponent(queryId, baseTime).flowOn(syncer.coroutineDispatcher)
    }
}
