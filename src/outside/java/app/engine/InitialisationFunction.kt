/*
 * Drives SDK initialisation as one callback whose type selects a step. Type 2 builds the pipeline:
 * it fetches the script, the user's query states, the first query state, identifier, network and
 * config values, zips them, moves the result to the engine scheduler and passes it to type 0.
 * Types 0 and 1 run a measured event-processing task and record an sdk_initialisation_total metric
 * tagged online or offline. Only type 0 then calls finishInitialisation. The remaining type
 * handles a new user by storing the id and resetting the engine, and a returning user by updating
 * only the session.
 */
package app.engine

import app.adapters.ZipFunction
import app.callback.ApiCallback
import app.config.ConfigProvider2
import consent.sync.EngineController
import app.engine.SyncEngine
import app.functions.DispatchFunction
import app.events.UserIdAndSessionId
import app.events.UserIdentifier
import app.identity.IdSource
import app.init.InitialisationZipper
import app.messages.SegmentProcessor
import app.metrics.Metric
import app.network.ActionCallable
import app.dispatch4.ActionFunction
import app.option.LookupFound
import app.option.Tuple10
import app.option.Tuple5
import app.option.Tuple6
import app.provider.MessageSupplier
import app.query.QueryStates
import app.support.WebViewEventHandler
import app.util.logOnError
import app.util.logOnSuccess
import com.welredor.android.engine.model.LookalikeData
import io.reactivex.Single
import io.reactivex.internal.functions.ObjectHelper

class InitialisationFunction(
    val owner: InitialisationContext,
    val engine: EngineController,
    val type: Int,
) : ApiCallback {
    /**
     * p0 is cast to the tuple this type expects, and a mismatched value throws ClassCastException.
     */
    override fun invoke(p0: Any?): Any? =
        when (type) {
            0 -> {
                val (script, userIdAndSessionId, queryStates, events, segments, lookalikes, lookalikeData, pair, isOnline, count) =
                    p0 as Tuple10<String, UserIdAndSessionId, QueryStates, List<Any?>, List<Any?>, Map<String, Any?>, LookalikeData, Pair<Any?, Any?>, Boolean?, Int?>
                // The event task runs inside metricTracker.measure, so its timing is tracked under
                // DispatchFunction(21).
                owner
                    .metricTracker
                    .measure(
                        EventTask(engine, script, events, queryStates, userIdAndSessionId, lookalikes, pair, lookalikeData, owner),
                        DispatchFunction(21),
                    )
                val metricTracker = owner.metricTracker
                // Here the commit comes before the total metric is recorded.
                metricTracker.commit()
                // A null isOnline throws NullPointerException. For example, true gives the tag
                // "online" and false gives "offline".
                val connectivity = if (isOnline!!) "online" else "offline"
                metricTracker
                    .record(
                        Metric(
                            "sdk_initialisation_total",
                            1.0,
                            mapOf("connectivity" to connectivity),
                        ),
                    )
                // finishInitialisation is reached only after the measured task returns without
                // throwing.
                owner.finishInitialisation()
                Unit
            }
            1 -> {
                val (script, userIdAndSessionId, events, lookalikes, lookalikeData, isOnline) =
                    p0 as Tuple6<String, UserIdAndSessionId, List<Any?>, Map<String, Any?>, LookalikeData, Boolean?>
                // Type 1 runs an EventProcessor instead and does not call finishInitialisation.
                owner
                    .metricTracker
                    .measure(
                        EventProcessor(engine, script, events, owner, userIdAndSessionId, lookalikes, lookalikeData),
                        DispatchFunction(26),
                    )
                val metricTracker = owner.metricTracker
                val connectivity = if (isOnline!!) "online" else "offline"
                metricTracker
                    .record(
                        Metric(
                            "sdk_initialisation_total",
                            1.0,
                            mapOf("connectivity" to connectivity),
                        ),
                    )
                // Here the total metric is recorded first and then committed.
                metricTracker.commit()
                Unit
            }
            2 -> {
                val userIdAndSessionId = p0 as UserIdAndSessionId
                val logger = owner.logger
                // Only the first emitted script is used, and an empty source ends the chain with
                // an error. Both failure and success are logged.
                val script =
                    owner.scriptSource
                        .scripts
                        .firstOrError()
                        .logOnError(logger, "fetching script")
                        .logOnSuccess(logger, DispatchFunction(18))
                val userId = userIdAndSessionId.userId
                // The stored state is built in stages: first keyed by userId, then by the full
                // user and session pair, and finally turned into query states by MessagingTask
                // type 8.
                val cachedState =
                    io.reactivex.internal.operators.single.c_2(ActionCallable(4, owner, userId), 1)
                val stateFunction = ActionFunction(16, owner, userId)
                val fetchedState =
                    io.reactivex.internal.operators.single.f_2(cachedState, { value: Any? -> stateFunction.invoke(value) }, 0)
                val sessionFunction = ActionFunction(17, owner, userIdAndSessionId)
                val storedState =
                    io.reactivex.internal.operators.single.d_2(fetchedState, { value: Any? -> sessionFunction.invoke(value) }, 1)
                val queryStatesTask = MessagingTask(owner, 8)
                val queryStates =
                    io.reactivex.internal.operators.single.f_2(storedState, { value: Any? -> queryStatesTask.invoke(value) }, 0)
                // Takes the first value from the query state subject, hidden behind hide(). It
                // fails if the subject completes without a value.
                val queryStateUpdates =
                    owner
                        .queryStateSource
                        .subject
                        .hide()
                        .firstOrError()
                // Assumes userIdentifier is a UserIdentifier, and any other implementation throws
                // ClassCastException.
                val identifierUpdates = (owner.userIdentifier as UserIdentifier).updates.firstOrError()
                val networkStates = owner.networkMonitor.states.firstOrError()
                val connectivityMapper = DispatchFunction(25)
                val connectivity =
                    io.reactivex.internal.operators.single.f_2(networkStates, { value: Any? -> connectivityMapper.invoke(value) }, 1)
                // The same cast assumption applies to configProvider, which must be a
                // ConfigProvider2.
                val configs = (owner.configProvider as ConfigProvider2).configs.firstOrError()
                val configMapper = DispatchFunction(27)
                val config =
                    io.reactivex.internal.operators.single.f_2(configs, { value: Any? -> configMapper.invoke(value) }, 1)
                val zipper = InitialisationZipper(userIdAndSessionId)
                // The zip waits for all six sources, and an error from any of them fails the whole
                // initialisation.
                val zipped =
                    Single.zip(
                        script,
                        queryStates,
                        queryStateUpdates,
                        identifierUpdates,
                        connectivity,
                        config,
                        ZipFunction(zipper, 29),
                    )
                val scheduler = engine.scheduler
                // Throws NullPointerException with the message "scheduler is null" when the engine
                // has no scheduler.
                ObjectHelper.requireNonNull(scheduler, "scheduler is null")
                val observed = io.reactivex.internal.operators.single.j_2(zipped, scheduler, 0)
                // Type 0 expects the combined value as a Tuple10. The built pipeline is the result
                // of invoke, and this branch does not subscribe to it.
                val initialise = InitialisationFunction(owner, engine, 0)
                io.reactivex.internal.operators.single.d_2(observed, { value: Any? -> initialise.invoke(value) }, 1)
            }

            else -> {
                val (userIdAndSessionId, isNewUser, lookalikes, lookalikeData, isOnline) =
                    p0 as Tuple5<UserIdAndSessionId, Boolean, Map<String, Any?>, LookalikeData, Boolean?>
                // A new user gets the id stored as PRIMARY and a full engine reset through
                // EngineTask type 0. It is then committed and counted in the metric.
                if (isNewUser) {
                    WebViewEventHandler.logDebug(owner.logger, MessageSupplier(4))
                    owner.userIdStore.update(IdSource.PRIMARY, userIdAndSessionId.userId)
                    owner
                        .metricTracker
                        .measure(EngineTask(engine, userIdAndSessionId, lookalikes, lookalikeData, 0), DispatchFunction(19))
                    owner.metricTracker.commit()
                    val metricTracker = owner.metricTracker
                    val connectivity = if (isOnline!!) "online" else "offline"
                    metricTracker
                        .record(
                            Metric(
                                "sdk_initialisation_total",
                                1.0,
                                mapOf("connectivity" to connectivity),
                            ),
                        )
                } else {
                    // Returning users record no initialisation metric on this path.
                    WebViewEventHandler.logDebug(owner.logger, MessageSupplier(5))
                    val userId = userIdAndSessionId.userId
                    val sessionId = userIdAndSessionId.sessionId
                    // The lock makes the check of the current user and the session update one
                    // atomic step with respect to other engine users.
                    synchronized(engine) {
                        val existingState = engine.userStateSubject.value
                        // Any state other than LookupFound counts as no known user. For example,
                        // stored "u1" with incoming "u1" queues updateSession, while incoming "u2"
                        // does nothing.
                        val existingUserId = if (existingState is LookupFound) existingState.value else null
                        // Same user: only the session is updated
                        if (existingUserId == userId) {
                            WebViewEventHandler.logDebug(engine.logger, SegmentProcessor(3))
                            engine.executeTask("updateSession", SyncEngine(0, engine, sessionId))
                        }
                    }
                }
                Unit
            }
        }
}
