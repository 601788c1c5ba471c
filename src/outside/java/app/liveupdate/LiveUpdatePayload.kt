package app.liveupdate

import Pc.d_2
import Rc.b_2

/**
 * Data class representing the payload of a live update
 */
data class LiveUpdatePayload(
    val name: String,
    val event: b_2,
    val type: String?,
    val dismissalDate: Long?,
    val timestamp: Long,
    val content: d_2
)
