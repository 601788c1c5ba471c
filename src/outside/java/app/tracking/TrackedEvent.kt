/*
 * Bundles one tracked event's name, optional properties, client info, view id, alias filter and
 * time.
 */
package app.tracking

import com.welredor.android.EventProperties
import com.welredor.android.event.api.model.ClientInfo
import java.util.Date

data class TrackedEvent(
    val eventName: String,
    val eventProperties: EventProperties?,
    val clientInfo: ClientInfo,
    val viewId: String?,
    val eventType: AliasFilter,
    val time: Date
)
