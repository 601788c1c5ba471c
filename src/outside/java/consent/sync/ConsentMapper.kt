/*
 * Runs one of four steps around an EngineController, chosen by an integer mode. Mode 0 turns an
 * optional user id into a stream of distinct mapped state values. Mode 1 copies new third-party,
 * lookalike and segment data into the controller and queues an engine update. Mode 2 packs a
 * combination into an UpdateRequest. Any other mode builds a Single from the first engine state
 * that passes a session filter. Each branch casts its argument to the shape it expects, so an
 * argument of another shape fails with a ClassCastException.
 */
package consent.sync

import adapters.FunctionAdapter
import batches.BatchLambda
import bridges.RxBridge
import com.welredor.android.engine.model.LookalikeData
import errors.UnmatchedBranchException
import filters.SessionFilter
import io.reactivex.Observable
import io.reactivex.internal.util.NotificationLite
import lambdas.LogMessageLambda
import lambdas.UserIdLambda
import logging.LogHelper
import tasks.MapperLambda
import tracking.EngineSession
import values.Absent
import values.Combination
import values.MaybeValue
import values.Present
import values.UpdateRequest

/** One-argument callback of [EngineController] whose behaviour is selected by [mode]. */
@Suppress("UNCHECKED_CAST")
class ConsentMapper(
    val controller: EngineController,
    val mode: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val maybeUserId = p1 as MaybeValue
                // An Absent id yields an empty Observable that completes without emitting
                // anything.
                val result: Observable<*> = when (maybeUserId) {
                    is Absent -> Observable.empty<Any>()
                    is Present -> {
                        val userId = maybeUserId.value as String
                        controller.stateUpdates
                            .map(FunctionAdapter(UserIdLambda(userId, 1), 13))
                            .distinctUntilChanged()
                    }
                    else -> throw UnmatchedBranchException(false)
                }
                return result
            }

            1 -> {
                val triple = p1 as Triple<*, *, *>
                val thirdParty = triple.first as Map<*, *>
                val lookalike = triple.second as LookalikeData
                val pair = triple.third as Pair<*, *>
                val userId = pair.first as String
                val segments = pair.second as Set<*>
                // Holding the controller's lock makes the user id check and the three field writes
                // one step for any other code that also synchronizes on the controller.
                synchronized(controller) {
                    // Reads the current user id without blocking; a completed or failed subject has none.
                    val current = controller.userIdSubject.J.get()
                    val maybe = (if (current == NotificationLite.COMPLETE || current is io.reactivex.internal.util.j_2) null else current) as MaybeValue?
                    val currentUserId: String? = when (maybe) {
                        null -> null
                        is Absent -> null
                        is Present -> maybe.value as String?
                        else -> throw UnmatchedBranchException(false)
                    }
                    // The update goes ahead only when the incoming id equals the current user and
                    // at least one of the three data sets differs. For example, data for a
                    // previous user or an exact repeat of the stored data is dropped, and no
                    // engine run is queued.
                    if (currentUserId == userId &&
                        (thirdParty != controller.thirdParty || lookalike != controller.lookalike || segments != controller.segments)
                    ) {
                        controller.thirdParty = thirdParty
                        controller.lookalike = lookalike
                        controller.segments = segments
                        LogHelper.debug(controller.logger, LogMessageLambda(2, userId, segments))
                        controller.execute("updateData", DataUpdateFunction(controller, thirdParty, lookalike, segments, 0))
                    }
                }
                return Unit
            }

            2 -> {
                val combination = p1 as Combination
                val thirdParty = combination.first as Map<*, *>
                val lookalike = combination.second as LookalikeData
                val pair = combination.third as Pair<*, *>
                return UpdateRequest(controller, thirdParty, lookalike, pair)
            }

            else -> {
                val pair = p1 as Pair<*, *>
                val events = pair.first as List<*>
                val session = pair.second as EngineSession
                // The Single takes the first mapped engine state that passes the session filter;
                // firstOrError fails it if the stream completes before any state matches.
                val mapped = controller.engineStates.map(FunctionAdapter(MapperLambda(11), 14))
                val single = mapped.filter(RxBridge(SessionFilter(session, 2), 27)).firstOrError()
                val batchMapper = RxBridge(BatchLambda(21, events, session), 28)
                return io.reactivex.internal.operators.single.f_2(single, batchMapper, 1)
            }
        }
    }
}
