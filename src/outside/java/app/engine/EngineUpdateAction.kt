/*
 * Runs the same sequence as the sync action, but with values the caller has already resolved.
 * Database EventEntity rows are turned into engine Event objects. The query state and the segment
 * set are used as given, with no check that they belong to userIdAndSessionId.userId.
 */
package app.engine

import com.welredor.android.common.moshi.DateAdapter
import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.LookalikeData
import consent.sync.EngineController
import eventdb.EventEntity
import app.events.UserIdAndSessionId
import app.query.QueryStates

class EngineUpdateAction(
    @JvmField val engine: EngineController,
    @JvmField val userId: String?,
    @JvmField val events: List<EventEntity>,
    @JvmField val sdkConfig: QueryStates,
    @JvmField val userIdAndSessionId: UserIdAndSessionId,
    @JvmField val properties: Map<String, @JvmSuppressWildcards Any?>?,
    @JvmField val segmentState: Pair<String, Set<String>>,
    @JvmField val lookalikeData: LookalikeData?,
    @JvmField val syncEngine: SyncEngine,
) : () -> Unit {
    override fun invoke() {
        // The !! throws NullPointerException for a null userId before anything reaches the engine.
        engine.loadQueryScript(userId!!)
        // Each row keeps its name, properties, session id and view id. Its time becomes a string
        // through DateAdapter.toDateString.
        engine.setCachedEvents(
            events.map { event ->
                Event(
                    event.name,
                    event.properties,
                    DateAdapter.toDateString(event.time),
                    event.sessionId,
                    event.viewId,
                )
            },
        )
        engine.setInternalState(sdkConfig)
        // Only the set half of segmentState is passed, and its user id half is ignored. A null
        // properties or lookalikeData throws here, after the script, events and state are already
        // in the engine.
        engine.setUserData(
            userIdAndSessionId.userId,
            userIdAndSessionId.sessionId,
            properties!!,
            segmentState.second,
            lookalikeData!!,
            syncEngine.additionalUserData(userIdAndSessionId.userId),
        )
    }
}
