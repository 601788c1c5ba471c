/*
 * Holds a published identity's tag, alias, optional priority, time and server response.
 */
package debug

import java.util.Date

data class IdentityPublished(
    val tag: String,
    val alias: String,
    val priority: Int?,
    val time: Date,
    val serverResponse: HedSerializer,
) : InspectionEvent
