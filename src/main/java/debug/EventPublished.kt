/*
 * Holds a published event's name, optional view id, properties, time and server response.
 */
package debug

import java.util.Date

data class EventPublished(
    val name: String,
    val time: Date,
    val viewId: String?,
    val properties: Map<String, Any?>,
    val serverResponse: HedSerializer,
) : InspectionEvent
