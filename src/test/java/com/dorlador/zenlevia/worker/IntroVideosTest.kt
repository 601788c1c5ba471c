/*
 * Drives the intro-video download through WorkManager, using a clock that Robolectric's device
 * time moves. The init block installs that clock before any getInstance call, so every test works
 * with the same configured instance. Each test starts the signed-in home screen, which queues the
 * unique "Download" work. Each test then polls with await until the work or its effect appears.
 * After the device clock has moved five minutes, the tests check the files the work left, the
 * queued work's identity, and what a newly launched splash shows.
 */
package com.dorlador.zenlevia.worker

import android.os.SystemClock
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.lifecycle.ViewModelProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dorlador.zenlevia.AppUnderTest
import com.dorlador.zenlevia.R
import com.dorlador.zenlevia.SplashActivity
import com.dorlador.zenlevia.ZenleViaActivity
import com.dorlador.zenlevia.ZenleViaViewModel
import com.zenlevia.intro.SplashViewModel
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/**
 * With the network up the home screen fetches the intro videos, and the "Download" work, five
 * minutes later, saves them in the app's files; the next splash plays one of them.
 */
@RunWith(RobolectricTestRunner::class)
class IntroVideosTest {
    private val server = AppUnderTest.device()
    private val app = AppUnderTest.app
    private val workManager: WorkManager

    init {
        // WorkManager times its delays by the JVM's clock, not by the device's (Robolectric's):
        // give it the device's, so five minutes of the device pass for it too
        val uptime = SystemClock.uptimeMillis()
        val now = System.currentTimeMillis()
        // Example: if uptime is 1,000 ms at init, moving the device clock ahead five minutes
        // raises uptime by 300,000 ms, so this clock returns now + 300,000.
        WorkManager.initialize(app, Configuration.Builder(app.workManagerConfiguration)
            .setClock { now + SystemClock.uptimeMillis() - uptime }.build())
        workManager = WorkManager.getInstance(app)
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Reads the unique work named "Download"; get blocks until WorkManager answers.
     */
    private fun downloads(): List<WorkInfo> = workManager.getWorkInfosForUniqueWork("Download").get()

    /**
     * Polls the value for up to 15 seconds of JVM time, running app work and sleeping 100 ms
     * between tries. Returns the first non-null value, or fails the test with a message naming
     * what.
     */
    private fun <T> await(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            value()?.let { return it }
            if (System.currentTimeMillis() > end) fail("no $what")
            AppUnderTest.idle(1)
            Thread.sleep(100)
        }
    }

    /**
     * Only files with the introVideos prefix count, so unrelated files in filesDir are left out.
     */
    private fun introFiles() = app.filesDir.list()!!.filter { it.startsWith("introVideos") }.toSet()

    @Test
    fun videosAreDownloadedAndTheNextSplashPlaysOne() {
        // A prefixed file that is not among the four expected names, which the work must delete.
        // notes.txt has no prefix and must survive.
        File(app.filesDir, "introVideosLast Season").writeText("old")
        File(app.filesDir, "notes.txt").writeText("kept")
        AppUnderTest.start(signedIn = true)
        // singleOrNull stays null while no work is queued, and also if more than one is.
        await("download work") { downloads().singleOrNull() }
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5))
        // Both conditions must hold together: the stale file is gone and four prefixed files
        // exist.
        await("stale file deleted") { introFiles().takeIf { "introVideosLast Season" !in it && it.size == 4 } }
        assertEquals(
            setOf("Welcome to the Runway", "Save Looks to Your Boards", "Street Style, Season by Season", "The Spring Campaign")
                .map { "introVideos$it" }.toSet(),
            introFiles(),
        )
        assertTrue(File(app.filesDir, "notes.txt").exists())
        val splash = AppUnderTest.launch(SplashActivity::class.java)
        AppUnderTest.idle(1)
        // Only the last path segment is compared, so the played URI must point to one of the
        // downloaded file names.
        val played = shadowOf(splash.findViewById<VideoView>(com.zenlevia.intro.R.id.introVideo)).videoURIString
        assertTrue(played, played.substringAfterLast('/') in introFiles())
    }

    @Test
    fun aSecondStartKeepsTheQueuedDownload() {
        AppUnderTest.start(signedIn = true)
        val first = await("download work") { downloads().singleOrNull() }
        // 5 × 60,000 ms = 300,000 ms, the five-minute delay.
        assertEquals(5 * 60_000L, first.initialDelayMillis)
        // the home screen opened again fetches the list again and asks for the download again
        val home = AppUnderTest.start(signedIn = true)
        val model = ViewModelProvider(home as ZenleViaActivity)[ZenleViaViewModel::class.java]
        // takeIf turns false into null, so await keeps polling until the second fetch has marked
        // the videos saved.
        await("second fetch") { model.savedVideos.value?.takeIf { it } }
        // The same single id shows that the second request neither replaced the queued work nor
        // added another.
        assertEquals(listOf(first.id), downloads().map { it.id })
    }

    @Test
    fun aSponsoredVideoShowsItsSponsor() {
        AppUnderTest.start(signedIn = true)
        await("download work") { downloads().singleOrNull() }
        // Puts a file for "The Spring Campaign" locally, the title the sponsor label is expected
        // to show.
        File(app.filesDir, "introVideosThe Spring Campaign").writeText("video")
        val splash = AppUnderTest.launch(SplashActivity::class.java)
        val host = splash.supportFragmentManager.findFragmentById(R.id.nav_host_splash_fragment)!!
        // The splash's nav host holds one child fragment, and single fails if it holds more; its
        // SplashViewModel is read.
        val model = ViewModelProvider(host.childFragmentManager.fragments.single())[SplashViewModel::class.java]
        await("sponsored video") { model.currentIntroVideo }
        // Lets the views apply the chosen video before their visibility and text are checked.
        AppUnderTest.idle(1)
        assertEquals(View.VISIBLE, splash.findViewById<View>(com.zenlevia.intro.R.id.presentedBy)!!.visibility)
        assertEquals("The Spring Campaign", splash.findViewById<TextView>(com.zenlevia.intro.R.id.sponsor)!!.text.toString())
    }
}
