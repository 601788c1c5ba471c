/*
 * Holds one deferred engine or tracking action whose behaviour depends on type. Four untyped slots
 * carry the arguments, and invoke casts them for the chosen branch. Type 0 resets the engine and
 * starts a new session. Type 1 converts stored events and queues them for processing. Type 2 runs
 * a tracking action. Any other type, which the secondary constructor sets as 3, sets up video ad
 * tracking for a new view. The engine branches run under the engine's monitor, so they are
 * serialised with other code that locks the same engine.
 */
package app.engine

import app.actions.TrackingAction
import app.async.AdTracker
import app.async.NoOpListener
import app.async.TrackerResult
import app.async.TrackerTask
import app.async.TrackingState
import app.callback.LazyMessage
import app.core.ActionFunctionNone
import consent.sync.EngineController
import app.core.EngineLogMessage
import app.async.EventLogMessage
import app.engine.SyncEngine
import app.db.EventEntity
import app.events.AdapterHelper
import app.events.UserIdAndSessionId
import app.idgen.IdFactory
import app.ids.ViewIdHolder
import app.mapping.MappingFunction
import app.query.InternalState
import app.support.WebViewEventHandler
import app.tracking.AdProperties
import app.tracking.PageProperties
import app.util.SharedUtils
import com.welredor.android.EventProperties
import com.welredor.android.VideoAdEventTracker
import com.welredor.android.common.moshi.DateAdapter
import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.LookalikeData
import io.reactivex.Single
import org.threeten.bp.LocalDateTime
import java.util.Date
import java.util.concurrent.TimeUnit

class EngineTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val type: Int,
) : LazyMessage {

    /**
     * Places the ad properties in the fourth slot and sets type 3, so invoke takes its else
     * branch.
     */
    constructor(
        properties: EventProperties?,
        tracker: AdTracker,
        pageProperties: PageProperties?,
        time: Long,
        adProperties: AdProperties?,
    ) : this(properties, tracker, pageProperties, adProperties, 3)

    /**
     * A slot holding the wrong type throws ClassCastException. Branches 0 to 2 return Unit, and
     * the else branch returns a TrackerResult.
     */
    override fun invoke(): Any? =
        when (type) {
            0 -> {
                val engine = first as EngineController
                val userIdAndSessionId = second as UserIdAndSessionId
                val lookalikes = third as Map<String, Any?>?
                val lookalikeData = fourth as LookalikeData?
                val userId = userIdAndSessionId.userId
                val sessionId = userIdAndSessionId.sessionId
                // Both nullable slots are forced non-null before the lock is taken, so a null
                // lookalike map or null lookalike data throws NullPointerException without
                // touching the engine.
                val lookalikeMap = lookalikes!!
                val emptyStates = emptyMap<String, Any?>()
                val data = lookalikeData!!
                // updateExternalState also synchronises on this engine, and JVM monitors are
                // reentrant, so the nested call at the reset step does not deadlock.
                synchronized(engine) {
                    WebViewEventHandler.logDebug(engine.logger, ActionFunctionNone(2, userId, sessionId))
                    val queryEngine = engine.queryEngine ?: throw IllegalStateException("Engine not initialized")

                    // The reset clears segments and internal state before the external state is
                    // reset, so the new session starts from empty state.
                    engine.updateSegments(emptySet())
                    engine.updateInternalState(InternalState(emptyList()))
                    // The flags value 12 is binary 1100, so 12 and 2 is 0 and no environment
                    // update task is queued.
                    EngineStateUpdater.updateExternalState(engine, "{}", 12)
                    // The session starts with an empty map of states, together with the lookalike
                    // map and data taken from the slots.
                    engine.startSession(queryEngine, userId, sessionId, lookalikeMap, emptyStates, data)
                    WebViewEventHandler.logDebug(engine.logger, EngineLogMessage(sessionId, 3))
                }
                Unit
            }
            1 -> {
                val engine = first as EngineController
                val events = second as List<EventEntity>?
                val adapterHelper = third as AdapterHelper
                val sessionId = fourth as String
                // Each stored entity becomes an Event with its datestamp formatted as a date
                // string and the same session id. A null event list throws here, before any lock
                // is taken.
                val list =
                    events!!.map { event: EventEntity ->
                        with(adapterHelper) {
                            Event(
                                event.name,
                                event.properties,
                                DateAdapter.toDateString(event.datestamp),
                                sessionId,
                                event.payload,
                            )
                        }
                    }

                // Logging and queuing run under the engine lock. The events are only queued as the
                // processEvents task, not handled inline.
                synchronized(engine) {
                    WebViewEventHandler.logDebug(engine.logger, EventLogMessage(0, list))
                    engine.executeTask("processEvents", SyncEngine(1, engine, list))
                }
                Unit
            }
            2 -> {
                val state = first as TrackingState
                val text = second as String
                val number = third as Int?
                val date = fourth as Date
                // The same tracking state is both the execution target and an argument of the type
                // 4 TrackingAction.
                WebViewEventHandler.execute(
                    state,
                    TrackingAction(state, text, number, date, 4),
                )
                Unit
            }
            else -> {
                val properties = first as EventProperties?
                val tracker = second as AdTracker
                val pageProperties = third as PageProperties?
                val adProperties = fourth as AdProperties?
                val builder = properties?.toBuilder() ?: EventProperties.Builder()
                val localTime = LocalDateTime.now().format(EventProperties.LOCAL_TIME_DATE_FORMATTER)
                val localProperties = builder.with("local_time", localTime).build()
                // One new view id is shared by the page context and the view id holder, which
                // links the page data to the scheduled tracker task.
                val viewId = IdFactory.newId()
                val viewIdHolder = ViewIdHolder(viewId, 4, false)
                // A null pageProperties sets the title, url and referrer to null.
                val pageContext = tracker.pageContext
                pageContext.setViewId(viewId)
                pageContext.setTitle(pageProperties?.title)
                pageContext.setUrl(pageProperties?.url)
                pageContext.setReferrer(pageProperties?.referrer)
                val result = TrackerResult()
                val clientContextProvider = tracker.clientContextProvider
                val trackEvent = io.reactivex.internal.functions.f_2(tracker.eventTracker, 18)
                val configProvider = tracker.configProvider
                val listener = NoOpListener
                val enabled = Single.just(true)
                val initialDelay = Single.just(0L)
                // Each emitted config passes through configMapper. Any error, including the
                // timeout, becomes false, and first(false) also yields false if the stream ends
                // with no items.
                val configMapper = MappingFunction(6)
                // Falls back to false when no config arrives within 500 ms
                val configEnabled =
                    configProvider.configs
                        .map { value -> configMapper.invoke(value) }
                        .timeout(500L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.e_2.b)
                        .onErrorReturnItem(false)
                        .first(false)
                val clientInfo = clientContextProvider.clientInfo()
                // A null adProperties contributes null, leaving only the local properties with
                // local_time.
                val combinedProperties =
                    EventProperties.combine(adProperties?.let { SharedUtils.toEventProperties(it) }, localProperties)
                // The tracker is built with enabled fixed to true and an initial delay of 0.
                VideoAdEventTracker(
                    enabled,
                    "VideoAdView",
                    "VideoAdEngagement",
                    "VideoAdCompletion",
                    clientInfo,
                    trackEvent,
                    initialDelay,
                    viewIdHolder,
                    combinedProperties,
                    configEnabled,
                    listener,
                )
                EventProperties.combine(adProperties?.let { SharedUtils.toEventProperties(it) }, localProperties)
                // The scheduled task receives the ad properties combined with the caller's
                // original properties, which do not include local_time.
                val trackerProperties =
                    EventProperties.combine(adProperties?.let { SharedUtils.toEventProperties(it) }, properties)
                // The task is scheduled on the tracker's handler rather than run here.
                WebViewEventHandler.schedule(tracker.handler, TrackerTask(viewIdHolder, trackerProperties, 1))
                androidx.work.w_2.G(tracker)
                // Returns the TrackerResult created above.
                result
            }
        }
}
