/*
 * Runs one of four behaviours chosen by an integer mode. Mode 0 trims user state to the keys the
 * engine knows and runs it with the controller's queries. Mode 1 builds engine input from
 * third-party, first-party and lookalike data. Mode 2 removes a sent batch from the pending id set
 * and records the batch size, and any other mode renders the subscription content. The two
 * secondary constructors set the mode to 1 and to 3.
 */
package consent.sync

import com.welredor.android.engine.model.LookalikeData
import composition.ChangedFlags
import composition.ComposerHandle
import engine.EngineLambda
import engine.QueryEngine
import engine.StateInput
import app.query.UserState
import events.TrackedEvent
import metrics.Metric
import screens.SubscriptionScreens
import subscription.SubscriptionViewModel
import app.telemetry.TelemetryLambda
import tracking.EventTracker
import ui.ModifierChain

/** Two-argument callback whose behaviour is selected by [mode]. */
@Suppress("UNCHECKED_CAST")
class EventBatchFunction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val mode: Int
) : (Any?, Any?) -> Any? {

    constructor(
        controller: EngineController,
        thirdParty: Map<*, *>,
        lookalike: LookalikeData,
        segments: Set<*>,
        firstPartySegments: Set<*>
    ) : this(thirdParty, lookalike, firstPartySegments, 1)

    constructor(
        modifier: ModifierChain,
        viewModel: SubscriptionViewModel,
        onClose: () -> Any?,
        flags: Int
    ) : this(modifier, viewModel, onClose, 3)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            0 -> {
                // Keeps only the user state entries known to the captured engine.
                val controller = first as EngineController
                val userId = second as String
                val queryEngine = third as QueryEngine
                val userState = p2 as UserState
                val queries = controller.queries
                // Entries whose key the engine's state lacks are dropped before processing; for
                // example, if the user state has keys a and b and the engine knows only a, just a
                // is kept.
                val filtered = userState.values.filterKeys { queryEngine.state.containsKey(it) }
                val updated = UserState.copyWith(userState, filtered, null, 14)
                return QueryEngine.process(updated, EngineLambda(queryEngine, updated, userId, queries, 0))
            }

            1 -> {
                // Converts third-party, first-party and lookalike data into engine input.
                val thirdParty = first as Map<Any?, Iterable<String>>
                val lookalike = second as LookalikeData
                val segments = third as Iterable<String>
                val queryEngine = p1 as QueryEngine
                val userState = p2 as UserState
                val thirdPartyState = thirdParty
                    .mapValues { entry -> entry.value.map { it to true }.toMap() }
                    .toMutableMap()
                // As with third-party keys, first-party segments stored under "1p" overwrite any
                // existing "1p" entry.
                thirdPartyState["1p"] = segments.map { it to true }.toMap()
                val lookalikeState = lookalike.a.map { it.a to mapOf("1p" to it.c) }.toMap()
                val input = StateInput(null, thirdPartyState, lookalikeState, 3)
                return QueryEngine.process(userState, TelemetryLambda(input, queryEngine, userState, 3))
            }

            2 -> {
                // Drops the sent events from the pending set and records the batch size.
                val pendingIds = first as LinkedHashSet<Long>
                val tracker = second as EventTracker
                val batch = third as List<TrackedEvent>?
                val events = synchronized(pendingIds) {
                    val events = batch!!
                    pendingIds.removeAll(events.map { it.id })
                    events
                }
                // The metric records the number of events in the batch as a double, with an empty
                // tag map.
                tracker.metrics.record(Metric("sdk_events_batch_size_total", events.size.toDouble(), emptyMap()))
                return Unit
            }

            else -> {
                val modifier = first as ModifierChain
                val viewModel = second as SubscriptionViewModel
                val onClose = third as () -> Any?
                val composer = p1 as ComposerHandle
                SubscriptionScreens.subscriptionContent(modifier, viewModel, onClose, composer, ChangedFlags.update(1))
                return Unit
            }
        }
    }
}
