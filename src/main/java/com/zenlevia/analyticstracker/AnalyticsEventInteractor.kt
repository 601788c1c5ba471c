/*
 * Logs analytics events after merging the caller's parameters with fixed device and session
 * fields, then hands them to AnalyticsService. It also tracks navigation: once a screen_viewed
 * event is logged, its screen_id becomes the referrer attached to later events.
 */
package com.zenlevia.analyticstracker

import android.os.Build
import com.zenlevia.common.utils.ApplicationContextUtil
import java.time.Instant
import javax.inject.Inject

class AnalyticsEventInteractor @Inject constructor(
    private val analyticsService: AnalyticsService,
    private val applicationContextUtil: ApplicationContextUtil
) {

    fun logEvents(eventName: String, params: Map<String, Any?>?) {
        // The defaults are added after params, so on a key collision the default value wins. The
        // timestamp is in epoch seconds.
        val defaultValues = mapOf(
            "brand" to "VOGUE",
            "device_type" to "${Build.MANUFACTURER} ${Build.MODEL}",
            "device_id" to applicationContextUtil.getDeviceID(),
            "operating_system" to "Android",
            "event_timestamp" to if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Instant.now().epochSecond
            } else {
                // Gives the same seconds value on APIs where java.time is unavailable.
                System.currentTimeMillis() / 1000
            },
            "referrer_screen_id" to (analyticsService.referrerScreenID)
        )
        analyticsService.log(
            AnalyticsEvent(
                eventName = eventName,
                params = params?.let { it + defaultValues })
        )
        if(eventName == "screen_viewed")
            // The referrer is read above before this update, so a screen_viewed event carries the
            // previous screen. A missing screen_id is stored as the text "null".
            analyticsService.referrerScreenID = params?.get("screen_id").toString()
    }
}
