/*
 * Holds the event API, a throttler that works in minutes on the injected clock, and a nullable
 * subscription that starts empty.
 */
package app.events

import com.welredor.android.event.api.EventApi
import java.util.concurrent.TimeUnit
import timing.Throttler

class EventUploader constructor(
    @JvmField val eventApi: EventApi,
    getCurrentTimeMillis: Function0<Long>
) : EventSender {

    companion object {
        @JvmField
        val flushUnit: TimeUnit = TimeUnit.MINUTES
    }

    @JvmField
    val throttler = Throttler(flushUnit, getCurrentTimeMillis)

    @JvmField
    var subscription: io.reactivex.y_2? = null

}
