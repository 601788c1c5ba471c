/*
 * Pushes a user's query script, cached events, stored query state and profile data into an
 * EngineController in one synchronous call, so it can be passed wherever a plain () -> Unit is
 * accepted. The state and the segments are read from the SyncEngine. Either one is replaced by an
 * empty value when it belongs to a different user id.
 */
package app.engine

import arrow.core.getOrElse
import arrow.core.toOption
import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.LookalikeData
import consent.sync.EngineController
import app.events.UserIdAndSessionId
import app.query.DistinctValues

class EngineSyncAction(
    @JvmField val engine: EngineController,
    @JvmField val userId: String,
    @JvmField val events: List<Event>,
    @JvmField val context: SyncEngine,
    @JvmField val userIdAndSessionId: UserIdAndSessionId,
    @JvmField val properties: Map<String, @JvmSuppressWildcards Any?>?,
    @JvmField val lookalikeData: LookalikeData?,
) : () -> Unit {
    override fun invoke() {
        engine.loadQueryScript(userId)
        engine.setCachedEvents(events)
        // The stored value is a pair whose first part is a user id. A missing pair, or one for
        // another user, yields DistinctValues(emptyList()); for example, ("u1", s) while the
        // session user is "u2" gives the empty value.
        engine.setInternalState(
            context.stateRepository.get().toOption()
                .filter { userIdAndSessionId.userId == it.first }
                .map { it.second }
                .getOrElse { DistinctValues(emptyList()) },
        )
        // blockingFirst holds the calling thread until userSegments emits, and the segments then
        // pass the same user id check, falling back to an empty set. The !! on properties and
        // lookalikeData throws NullPointerException after the script, events and state have
        // already been set.
        engine.setUserData(
            userIdAndSessionId.userId,
            userIdAndSessionId.sessionId,
            properties!!,
            context.segmentStore.userSegments.hide().blockingFirst().toOption()
                .filter { userIdAndSessionId.userId == it.first }
                .map { it.second }
                .getOrElse { emptySet() },
            lookalikeData!!,
            context.additionalUserData(userIdAndSessionId.userId),
        )
    }
}
