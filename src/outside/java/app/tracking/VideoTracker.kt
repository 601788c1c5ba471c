/*
 * Sets up video tracking on construction. It copies the view id and the optional page title, URL
 * and referrer into the PageEventTracker and reads three video settings, each with a 500 ms
 * fallback. It then builds an EngagementTracker with the "Videoview", "VideoEngagement" and
 * "VideoCompletion" names. A state field starts as ExperienceComponent; scheduleOnly moves it to
 * BillingErrors and closes the tracker while holding a lock on the Logger2 instance.
 */
package app.tracking

import app.async.KnownNonSubscriberInformationCompanion
import app.async.PageEventTracker
import app.config.ConfigProvider2
import app.context.ClientContextProvider
import app.core.Logger2
import app.errors.InvalidStateException
import app.util2.ThemeUtils
import com.welredor.android.EventProperties
import java.util.concurrent.TimeUnit

class VideoTracker(
    private val videoId: Logger2,
    clientContextRecorder: PageEventTracker,
    clientContextProvider: ClientContextProvider,
    properties: PageProperties?,
    startTime: io.reactivex.internal.functions.f_2,
    configProvider: ConfigProvider2,
    videoDuration: EventProperties?,
    title: Long
) : VideoTrackerBase {

    /**
     * Only ExperienceComponent and BillingErrors are assigned in this class, and scheduleOnly
     * always leaves BillingErrors.
     */
    private var state: ThemeUtils = ExperienceComponent()
    private val eventTracker: EngagementTracker

    init {
        clientContextRecorder.setViewId(videoId.viewId)
        // When properties is null, the title, URL and referrer are all recorded as null.
        clientContextRecorder.setTitle(properties?.title)
        clientContextRecorder.setUrl(properties?.url)
        clientContextRecorder.setReferrer(properties?.referrer)
        val configuration = configProvider.configuration
        // Falls back to false on timeout, error or empty configuration, and the interval below
        // falls back to 0.
        val engagementEnabled = configuration.map { it.videoEngagementEnabled }
            .timeout(500L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.e_2.b)
            .onErrorReturnItem(false).first(false)
        val engagementInterval = configuration.map { it.videoEngagementEventIntervalSeconds }
            .timeout(500L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.e_2.b)
            .onErrorReturnItem(0L).first(0L)
        val completionEnabled = configuration.map { it.videoCompletionEnabled }
            .timeout(500L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.e_2.b)
            .onErrorReturnItem(false).first(false)
        // merge(videoDuration, null) yields a new EventProperties with videoDuration's map, or
        // null when videoDuration is null.
        eventTracker = com.welredor.android.a_2(
            engagementEnabled,
            "Videoview",
            "VideoEngagement",
            "VideoCompletion",
            clientContextProvider.clientInfo(),
            startTime,
            engagementInterval,
            videoId,
            EventPropertiesUtil.merge(videoDuration, null),
            completionEnabled,
            KnownNonSubscriberInformationCompanion
        )
    }

    fun scheduleOnly() {
        synchronized(videoId) {
            var current = state
            KnownNonSubscriberInformationCompanion.invoke()
            // Only the initial state or an already stopped tracker may be stopped
            if (current is ExperienceComponent) {
                current = BillingErrors
            } else if (current != BillingErrors) {
                // Any other state throws InvalidStateException and leaves state unchanged and the
                // tracker open.
                throw InvalidStateException(false)
            }
            state = current
            // Runs on every accepted call, including a repeat call when state is already
            // BillingErrors.
            eventTracker.close()
        }
    }
}
