/*
 * Turns pairs of event name and segment number into unpublished event entities that share the
 * owner, segments and time given at construction. Selector 0 maps a whole sequence lazily with a
 * selector-1 mapper, and any other selector maps a single pair.
 */
package app.events

import entity.EventEntity
import java.util.ArrayList
import java.util.Date

class EventMapper(
    @JvmField val owner: UserIdentifier,
    @JvmField val segments: ArrayList<Int>,
    @JvmField val time: Date,
    @JvmField val selector: Int
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any = when (selector) {
        // Mapping a sequence of event records
        0 ->
            (value as Sequence<*>).map(EventMapper(owner, segments, time, 1))
        // Mapping an event record
        else -> {
            // The segment number may arrive as any Number and is narrowed to Int.
            val (name, segmentNumber) = value as Pair<*, *>
            mapEventRecordToEvent(
                event = Pair(
                    name as String,
                    (segmentNumber as Number).toInt()
                )
            )
        }
    }

    /**
     * Segments are stored as strings, and the properties carry the segment number and the owner's
     * client info.
     */
    private fun mapEventRecordToEvent(event: Pair<String, Int>) =
        EventEntity(
            event.first,
            time,
            owner.clientContextProvider.identifier,
            this.segments.toList().map { it.toString() },
            mapOf(
                "segment_number" to event.second,
                "client" to this.owner.clientContextProvider.clientInfo()
            ),
            "UNPUBLISHED"
        )
}
