/*
 * Sets up pageview tracking on construction. It copies the view id, title, URL and referrer into
 * the client context recorder and reads three pageview settings from configuration. It then builds
 * an EngagementTracker with the "Pageview", "PageviewEngagement" and "PageviewComplete" event
 * names and calls e() on it right away. close and start both lock on the Logger2 instance, so they
 * are serialized with any other code synchronized on that object.
 */
package app.tracking

import android.net.Uri
import app.async.ElapsedTimeSupplier
import app.config.ConfigProvider
import app.config.ConfigProvider2
import app.context.ClientContextProvider
import app.context.ClientContextRecorder
import app.core.Logger2
import com.welredor.android.EventProperties
import java.util.concurrent.TimeUnit

class PageviewTracker(
    private val contextProvider: Logger2,
    clientContextRecorder: ClientContextRecorder,
    clientContextProvider: ClientContextProvider,
    title: String?,
    url: Uri?,
    referrer: Uri?,
    startTime: io.reactivex.internal.functions.f_2,
    configProvider: ConfigProvider,
    eventProperties: EventProperties?
) : PageviewTrackerBase {
    private val eventTracker: EngagementTracker

    init {
        clientContextRecorder.setViewId(contextProvider.viewId)
        clientContextRecorder.setTitle(title)
        clientContextRecorder.setUrl(url)
        clientContextRecorder.setReferrer(referrer)
        // The cast requires configProvider to be a ConfigProvider2; any other implementation
        // throws ClassCastException here.
        val configuration = (configProvider as ConfigProvider2).configuration
        // Each setting becomes a Single holding the first configured value; a 500 ms timeout or
        // any error falls back to false, and an empty stream does too through first's default.
        val engagementEnabled = configuration.map { it.pageviewEngagementEnabled }
            .timeout(500L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.e_2.b)
            .onErrorReturnItem(false).first(false)
        // Same pattern as above, but with 0 as the fallback interval.
        val engagementInterval = configuration.map { it.pageviewEngagementEventIntervalSeconds }
            .timeout(500L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.e_2.b)
            .onErrorReturnItem(0L).first(0L)
        val completionEnabled = configuration.map { it.pageviewCompletionEnabled }
            .timeout(500L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.e_2.b)
            .onErrorReturnItem(false).first(false)
        val tracker = com.welredor.android.a_2(
            engagementEnabled,
            "Pageview",
            "PageviewEngagement",
            "PageviewComplete",
            clientContextProvider.clientInfo(),
            startTime,
            engagementInterval,
            contextProvider,
            eventProperties,
            completionEnabled,
            ElapsedTimeSupplier
        )
        tracker.e()
        eventTracker = tracker
    }

    override fun close() {
        synchronized(contextProvider) { eventTracker.close() }
    }

    override fun start() {
        // The cast holds because init always assigns an a_2 to eventTracker.
        synchronized(contextProvider) { (eventTracker as com.welredor.android.a_2).e() }
    }
}
