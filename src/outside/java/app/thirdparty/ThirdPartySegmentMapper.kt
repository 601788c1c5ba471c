/*
 * Builds third-party segment events for a session, with kind choosing the step. Kind 1 takes a
 * (session info, limit) pair and uses the first thirdPartyDataSubject item whose first element
 * matches the session, or an empty list if the subject completes first. It maps that item with
 * e0_2(14), feeds it to kind 0, and passes the events with the tracker and limit to Ba.m_2. Kind 0
 * makes one "UNPUBLISHED" event per alias entry, holding the entry key as data provider, the
 * incoming segments and the client context.
 */
package app.thirdparty

import A3.e0_2
import Ab.x_2
import app.events.X_2
import java.util.Date

class ThirdPartySegmentMapper(
    val tracker: ThirdPartyDataTracker,
    val aliases: Map<*, *>,
    val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(param: Any?): Any? = when (kind) {
        0 -> {
            val events = ArrayList<ka.a_2>(aliases.size)
            for (entry in aliases.entries) {
                // The timestamp is taken inside the loop, so events in one batch can differ by a
                // few milliseconds.
                val date = Date(System.currentTimeMillis())
                val properties = mapOf(
                    "data_provider" to entry.key,
                    "segments" to param,
                    "client" to tracker.clientContextProvider.e(),
                )
                events.add(
                    ka.a_2(
                        0L,
                        null,
                        TAG,
                        date,
                        null,
                        null,
                        emptyList<Any>(),
                        properties,
                        "UNPUBLISHED",
                    ),
                )
            }
            events
        }
        else -> {
            val pair = param as Pair<*, *>
            val sessionInfo = pair.first as X_2
            // The limit may be null; it goes to Ba.m_2 unchanged.
            val limit = pair.second as Int?
            val data = tracker.thirdPartyDataSubject
                .filter(x_2(SessionMatchFilter(sessionInfo, 0), 18))
                .map(x_2(e0_2(14), 19))
                .first(emptyList<Any>())
            val events = io.reactivex.internal.operators.single.f_2(
                data,
                x_2(ThirdPartySegmentMapper(tracker, aliases, 0), 20),
                1,
            )
            io.reactivex.internal.operators.single.f_2(
                events,
                x_2(Ba.m_2(2, tracker, limit), 21),
                0,
            )
        }
    }

    companion object {
        private const val TAG = "ThirdPartySegments"
    }
}
