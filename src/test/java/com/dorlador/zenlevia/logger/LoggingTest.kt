package com.dorlador.zenlevia.logger

import com.dorlador.zenlevia.AppUnderTest
import io.embrace.android.embracesdk.Embrace
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app starts the logging SDK and hands it its moments and logs as a user goes from the splash to
 * the home screen.
 */
@RunWith(RobolectricTestRunner::class)
class LoggingTest {
    private val server = AppUnderTest.device()

    @After
    fun stopServer() = server.stop()

    @Test
    fun startIntroMomentAndLogsReachTheLoggingSdk() {
        val home = AppUnderTest.start(signedIn = true)
        AppUnderTest.waitFor(home, "Sato Kei")
        // this run's entries: from the start the application made
        val all = Embrace.getInstance().entries
        val entries = all.drop(all.lastIndexOf("start com.dorlador.zenlevia"))
        val order = listOf(
            "start com.dorlador.zenlevia", "startMoment introVideo", "info Selected Default Video: Valentino Opener",
            "info Main Activity Launched", "endMoment introVideo",
        ).map { entries.indexOf(it) }
        assertTrue("$entries", order.none { it < 0 })
        assertEquals(order.sorted(), order)
    }

    @Test
    fun errorsWithoutMessageAreLoggedWithTheirCause() {
        val before = Embrace.getInstance().entries.size
        CompositeLogger(AppUnderTest.app, embraceLoggingEnabled = true).logError(IllegalStateException("no network"))
        CompositeLogger(AppUnderTest.app).logWarning("not sent")
        assertEquals(listOf("error no network (IllegalStateException)"), Embrace.getInstance().entries.drop(before))
    }
}
