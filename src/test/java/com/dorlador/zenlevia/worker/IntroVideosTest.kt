package com.dorlador.zenlevia.worker

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkManager
import com.dorlador.zenlevia.AppUnderTest
import com.dorlador.zenlevia.R
import com.dorlador.zenlevia.SplashActivity
import com.dorlador.zenlevia.ZenleViaActivity
import com.dorlador.zenlevia.worker.manager.WorkerManager
import com.zenlevia.intro.SplashViewModel
import io.embrace.android.embracesdk.Embrace
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

/**
 * Online with no saved intro videos, the home screen fetches the list and stores it; the download
 * work (unique, 5 minutes later) saves each clip as "introVideos<title>", the file work then drops
 * stale ones, and the next splash plays a downloaded clip.
 */
@RunWith(RobolectricTestRunner::class)
class IntroVideosTest {
    private val server = AppUnderTest.device().also { org.robolectric.shadows.ShadowLog.stream = System.out; println("=== TEST START") }
    private val app = AppUnderTest.app
    private val titles = listOf("Welcome to the Runway", "Save Looks to Your Boards", "Street Style, Season by Season", "The Spring Campaign")

    @After
    fun stopServer() = server.stop()

    private fun introFiles() = app.filesDir.list()!!.filter { it.startsWith("introVideos") }.toSet()

    /** Runs the app's clock for [minutes], letting the work that falls due run on its threads. */
    private fun runMinutes(minutes: Int) = repeat(minutes * 6) {
        AppUnderTest.idle(10)
        Thread.sleep(50)
    }

    @Test
    fun introVideosAreDownloadedThenPlayedByTheNextSplash() {
        File(app.filesDir, "introVideosOld Campaign").writeText("stale")
        File(app.filesDir, "notes.txt").writeText("kept")
        val home = AppUnderTest.start(signedIn = true)
        AppUnderTest.waitFor(home, "Sato Kei")

        runMinutes(6)
        val expected = titles.map { "introVideos$it" }.toSet()
        val end = System.currentTimeMillis() + 15_000
        while (introFiles() != expected && System.currentTimeMillis() < end) runMinutes(1)
        assertEquals(expected, introFiles())
        assertTrue(File(app.filesDir, "notes.txt").exists())

        val logged = Embrace.getInstance().entries.size
        assertTrue(AppUnderTest.start(signedIn = true) is ZenleViaActivity)
        assertTrue(Embrace.getInstance().entries.drop(logged).any { it.startsWith("info Selected Downloaded Video: ${app.filesDir.absolutePath}/introVideos") })
    }

    @Test
    fun downloadWaitsFiveMinutesAndKeepsTheQueuedRequest() {
        val home = AppUnderTest.start(signedIn = true)
        AppUnderTest.waitFor(home, "Sato Kei")
        val queued = WorkManager.getInstance(app).getWorkInfosForUniqueWork("Download").get()
        WorkerManager(app).downloadIntroVideos(home as ZenleViaActivity)
        assertEquals(queued.map { it.id }, WorkManager.getInstance(app).getWorkInfosForUniqueWork("Download").get().map { it.id })
        runMinutes(4)
        assertEquals(emptySet<String>(), introFiles())
    }

    @Test
    fun sponsoredIntroShowsItsSponsorAndCannotBeSkipped() {
        // the list is stored by the home screen; the sponsored clip is the only one saved yet
        AppUnderTest.waitFor(AppUnderTest.start(signedIn = true), "Sato Kei")
        val video = File(app.filesDir, "introVideosThe Spring Campaign").apply { writeText("mp4") }
        ShadowMediaMetadataRetriever.addMetadata(
            DataSource.toDataSource(app, Uri.parse(video.absolutePath)), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000",
        )

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val fragment = splash.supportFragmentManager.findFragmentById(R.id.nav_host_splash_fragment)!!.childFragmentManager.fragments.first()
        val splashViewModel = ViewModelProvider(fragment)[SplashViewModel::class.java]
        val end = System.currentTimeMillis() + 10_000
        while (splashViewModel.currentIntroVideo == null && System.currentTimeMillis() < end) Thread.sleep(20)

        AppUnderTest.waitFor(splash, "presented by")
        AppUnderTest.waitFor(splash, "The Spring Campaign")
        splash.findViewById<View>(R.id.introVideoParent)!!.performClick()
        AppUnderTest.idle(1)
        assertFalse(splash.isFinishing)
        AppUnderTest.idle(5)
        assertTrue(splash.isFinishing)
    }
}
