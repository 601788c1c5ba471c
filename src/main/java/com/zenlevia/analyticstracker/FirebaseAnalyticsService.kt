/*
 * Sends each event to Firebase Analytics, converting its parameter map into a Bundle.
 */
package com.zenlevia.analyticstracker

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.zenlevia.common.extensions.toBundle

class FirebaseAnalyticsService: AnalyticsProvider {

    /**
     * The Firebase instance is obtained once, when the service is constructed.
     */
    private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics
    override fun log(event: AnalyticsEvent) {
        // Null params are logged with a null bundle, so only the event name is recorded.
        firebaseAnalytics.logEvent(event.eventName, event.params?.toBundle())
    }
}
