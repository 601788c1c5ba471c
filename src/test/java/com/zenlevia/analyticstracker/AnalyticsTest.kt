/*
 * Checks that analytics events reach their destination with the shared fields added. The first
 * test drives the whole signed-in app to the street style tab and reads what the Firebase
 * Analytics SDK logged. The second test puts an in-memory Recorder behind AnalyticsEventInteractor
 * and calls logEvents directly, to trace how the referrer moves from event to event.
 */
package com.zenlevia.analyticstracker

import com.dorlador.zenlevia.AppUnderTest
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.zenlevia.common.utils.ApplicationContextUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Screen views and tab clicks reach the analytics SDK with the shared device and brand fields, the
 * referrer being the screen viewed before.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    private val server = AppUnderTest.device()

    @After
    fun stopServer() = server.stop()

    @Test
    fun screenViewsAndTabClicksReachTheAnalyticsSdk() {
        AppUnderTest.consentGiven()
        // The logged-event list may already hold entries when the test starts, so the count is
        // taken first and drop(before) keeps only the events this run causes.
        val before = Firebase.analytics.loggedEvents.size
        val home = AppUnderTest.start(signedIn = true)
        AppUnderTest.waitFor(home, "Sato Kei")
        AppUnderTest.click(home, "STREET STYLE")
        AppUnderTest.waitFor(home, "Paris Fashion Week Spring 2025")
        val events = Firebase.analytics.loggedEvents.drop(before)

        // The tab click must carry the device and brand fields even though the test passes none of
        // them in.
        val click = events.first { it.first == "nav_icon_clicked" }.second!!
        assertEquals("streetStyle", click.getString("screen_id"))
        assertEquals("VOGUE", click.getString("brand"))
        assertEquals("robolectric-device", click.getString("device_id"))
        assertEquals("Android", click.getString("operating_system"))
        // The last screen view is the street style screen, and its referrer is the shows screen
        // that was viewed just before it.
        val view = events.last { it.first == "screen_viewed" }.second!!
        assertEquals("streetStyle", view.getString("screen_id"))
        assertEquals("shows", view.getString("referrer_screen_id"))
    }

    /** Keeps what it is handed, as the analytics service behind the interactor does. */
    private class Recorder : AnalyticsService {
        /**
         * Starts empty, so the first event sees "" as its referrer; the interactor writes the
         * viewed screen back into this field.
         */
        override var referrerScreenID = ""
        val events = mutableListOf<AnalyticsEvent>()
        override fun log(event: AnalyticsEvent) {
            events += event
        }
    }

    @Test
    fun sharedFieldsWinOverTheEventsOwnAndOnlyScreenViewsMoveTheReferrer() {
        val recorder = Recorder()
        val interactor = AnalyticsEventInteractor(recorder, ApplicationContextUtil(AppUnderTest.app))
        // The event's own "brand" of "other" is replaced by the shared "VOGUE".
        interactor.logEvents("screen_viewed", mapOf("screen_id" to "search", "brand" to "other"))
        // A non-screen event reads the referrer "search" but leaves it unchanged.
        interactor.logEvents("cta_clicked", mapOf("cta_title" to "rateApp"))
        interactor.logEvents("screen_viewed", mapOf("screen_id" to "profile"))

        // Trace: the first event sees referrer "" and sets it to search. The cta event sees
        // search. The second screen view still sees search, then sets the referrer to profile.
        assertEquals("VOGUE", recorder.events[0].params!!["brand"])
        assertEquals("", recorder.events[0].params!!["referrer_screen_id"])
        assertEquals("search", recorder.events[1].params!!["referrer_screen_id"])
        assertEquals("search", recorder.events[2].params!!["referrer_screen_id"])
        assertEquals("profile", recorder.referrerScreenID)
    }
}
