/*
 * Chooses which stored payload may be uploaded next and schedules queue drains on executor.
 * isUploadable combines four checks (not active, not deferred, endpoint not blocked, retry due),
 * and selectNextPayload applies them in comparator order. A drain runs at once, at the earliest
 * retry time, or when the app returns to foreground.
 */
package app.payloads

import Pd.AppStatusListener
import Wg.CollectionUtils2
import Xe.ScheduledExecutor
import app.logging3.EvaluationScope
import io.embrace.android.embracesdk.internal.comms.api.Endpoint
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import le.InstanceManager
import le.PayloadComparators
import ne.AliasLookupFunction
import qe.PayloadStorageService

public class PayloadCacheManager(
    public val storage: PayloadStorageService,
    public val connectivity: AliasLookupFunction,
    public val executor: ScheduledExecutor,
    public val backgroundExecutor: ScheduledExecutor,
    public val clock: ce.EvaluationScope,
    public val logger: EvaluationScope
) : AppStatusListener {
    /**
     * Holds the time until which an endpoint's payloads wait; a value equal to now already counts
     * as open.
     */
    public val endpointBlockedUntil = ConcurrentHashMap<Endpoint, Long>()
    public val inForeground = AtomicBoolean(true)
    public val activeItems: Set<InstanceManager> =
        Collections.newSetFromMap(ConcurrentHashMap<InstanceManager, Boolean>())
    public val deferredItems: Set<InstanceManager> =
        Collections.newSetFromMap(ConcurrentHashMap<InstanceManager, Boolean>())
    public val retryAfter = ConcurrentHashMap<InstanceManager, RetryInstance>()

    /**
     * A missing entry in either map means no restriction. Example: an endpoint blocked until 5000
     * passes at now 5000 but not at 4999, and a retry due at 7000 needs now of at least 7000.
     */
    public fun isUploadable(payload: InstanceManager): Boolean =
        !activeItems.contains(payload) &&
                !deferredItems.contains(payload) &&
                (endpointBlockedUntil[payload.type.endpoint]?.let { it <= clock.now() } ?: true) &&
                (retryAfter[payload]?.let { clock.now() >= it.nextRetryTimeMs } ?: true)

    public fun selectNextPayload(excluded: Set<InstanceManager>): InstanceManager? {
        // Picks the first payload in sorted order that may be sent and is not excluded
        val pendingItems = CollectionUtils2.sortedWith(
            PayloadComparators.comparator,
            CollectionUtils2.toList(storage.cache.payloads.value)
        )
        // excluded lets a caller skip payloads it already holds; the result is null when none
        // pass.
        return CollectionUtils2.firstOrNull(
            CollectionUtils2.sortedWith(
                PayloadComparators.comparator,
                pendingItems.filter { isUploadable(it) }.filterNot(excluded::contains)
            )
        )
    }

    public fun scheduleFlush() {
        executor.submit(QueueDrainTask(this, 0))
    }

    /**
     * Only the earliest retry time matters, and an empty retryAfter returns without scheduling.
     * Example: earliest 10500 with now 10000 schedules a drain 500 ms later; a minimum of
     * Long.MAX_VALUE schedules nothing.
     */
    public fun scheduleRetryCheck() {
        val nextRetry =
            CollectionUtils2.minOrNull(retryAfter.map { it.value.nextRetryTimeMs }) ?: return

        if (nextRetry <= clock.now()) {
            scheduleFlush()
        } else if (nextRetry != Long.MAX_VALUE) {
            executor.schedule(
                QueueDrainTask(this, 1),
                nextRetry - clock.now(),
                TimeUnit.MILLISECONDS
            )
        }
    }

    override fun onAppStatusChanged(status: Int) {
        // Status 1 is the only one not treated as foreground
        val appInForeground = status != 1
        // inForeground starts true, so a first foreground status changes nothing, and only a
        // switch from background to foreground flushes.
        if (appInForeground != inForeground.get()) {
            inForeground.set(appInForeground)
            if (appInForeground) {
                scheduleFlush()
            }
        }
    }

}
