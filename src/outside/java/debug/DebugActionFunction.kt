/*
 * Acts as a single-argument function whose behaviour is fixed by kind. Kind 0 tests one inspection
 * event against the feature-type filters in list and returns a Boolean. Any other kind turns a
 * list of batch responses into a summary String, using the event entities in list for the names.
 */
package debug

import com.welredor.android.event.api.model.TrackBatchEventResponse
import events.EventEntity

// kind 0: filter over debug actions using the enabled feature types in list;
// any other kind: summary of a published batch of the events in list.
internal class DebugActionFunction(@JvmField val list: List<*>, @JvmField val kind: Int) : (Any?) -> Any {
    override fun invoke(value: Any?): Any =
        when (kind) {
            0 -> {
                val debugAction = value as InspectionEvent
                // True when at least one enabled filter matches; an empty list or all-disabled
                // filters give false, e.g. [(type 0, false), (type 3, true)] accepts a
                // CohortUpdate but rejects an EventTracked.
                list.any { entry ->
                    val filter = entry as Pair<FeatureType, Boolean>
                    val type = filter.first
                    val enabled = filter.second
                    if (enabled) {
                        // Ordinal 2 accepts both Identification and IdentityPublished, so one
                        // filter covers both identity kinds.
                        val predicate: (InspectionEvent) -> Boolean = when (type.ordinal) {
                            0 -> { event -> event is EventTracked }
                            1 -> { event -> event is EventPublished }
                            2 -> { event -> event is Identification || event is IdentityPublished }
                            3 -> { event -> event is CohortUpdate }
                            4 -> { event -> event is AdRequest }
                            else -> throw NoWhenBranchMatchedException()
                        }
                        predicate(debugAction)
                    } else {
                        false
                    }
                }
            }
            else -> {
                val responses = value as List<TrackBatchEventResponse>
                // The names are deduplicated in first-seen order, so entities named click, view,
                // click are listed as "click, view".
                val names = (list as List<EventEntity>).map { it.name }.toSet().joinToString(", ")
                // Only code 200 counts as accepted: three responses with two 200s give "Accepted:
                // 2 / 3".
                val accepted = responses.count { it.code == 200 }
                "Published events with names ($names) (Accepted: $accepted / ${responses.size})"
            }
        }
}
