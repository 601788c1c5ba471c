/*
 * Stores the arguments of one of two tracking calls so they can run later through a one-argument
 * invoke. The first constructor keeps an EventTrackerImpl with a timestamp and batch size, and
 * invoke forwards these to EventTrackerImpl.b together with its argument as a property map. The
 * second keeps a ComponentHolder; invoke passes it to androidx.work.w_2.G and then tracks through
 * the TrackingLoop it receives.
 */
package app.tracking

import app.async.ComponentHolder
import app.async.TrackingLoop
import com.welredor.android.EventProperties
import com.welredor.android.EventTrackerImpl
import com.welredor.android.event.api.model.ClientInfo
import java.util.Date

// Two tracking callbacks share this class; kind selects which one runs.
class TrackEventAction : (Any) -> Any {
    /**
     * 0 selects the EventTrackerImpl path and 1 the ComponentHolder path; invoke treats any
     * non-zero value as the second.
     */
    private val kind: Int
    private val owner: Any
    private val eventType: AliasFilter
    private val eventName: String
    /**
     * value and extra change type with kind, holding Date and Int? for 0 but EventProperties? and
     * ClientInfo for 1, and invoke casts them back to match.
     */
    private val value: Any?
    private val viewId: String?
    private val extra: Any?

    constructor(
        tracker: EventTrackerImpl,
        eventType: AliasFilter,
        eventName: String,
        time: Date,
        viewId: String?,
        batchSize: Int?
    ) {
        kind = 0
        owner = tracker
        this.eventType = eventType
        this.eventName = eventName
        value = time
        this.viewId = viewId
        extra = batchSize
    }

    constructor(
        scope: ComponentHolder,
        eventName: String,
        properties: EventProperties?,
        clientInfo: ClientInfo,
        viewId: String?,
        eventType: AliasFilter
    ) {
        kind = 1
        owner = scope
        this.eventName = eventName
        value = properties
        extra = clientInfo
        this.viewId = viewId
        this.eventType = eventType
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any): Any = when (kind) {
        0 -> EventTrackerImpl.b(
            eventType,
            owner as EventTrackerImpl,
            p1 as Map<String, Any>,
            eventName,
            value as Date,
            viewId,
            extra as Int?
        )
        else -> {
            val scope = owner as ComponentHolder
            androidx.work.w_2.G(scope)
            (p1 as TrackingLoop).eventTracker.track(eventName, value as EventProperties?, extra as ClientInfo, viewId, eventType)
            // Returns Unit to satisfy the Any return type.
            Unit
        }
    }
}
