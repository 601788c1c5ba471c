/*
 * Holds a tracked event's name, optional view id, properties and time of recording.
 */
package debug

import java.util.Date

data class EventTracked(
    val name: String,
    val time: Date,
    val viewId: String?,
    val properties: Map<String, Any?>,
) : InspectionEvent
