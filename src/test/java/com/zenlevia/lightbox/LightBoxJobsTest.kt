package com.zenlevia.lightbox

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dorlador.zenlevia.AppUnderTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * A signed-in user taps a look of a collection and uses the lightbox: the look's place in the
 * gallery, zooming an image, sharing the look and saving it to a board; the lightbox also opens
 * from its deep links, and asks to reconnect when its gallery can't be fetched.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp")
class LightBoxJobsTest {
    private val server = AppUnderTest.device()

    @After
    fun stopServer() = server.stop()

    /** Opens Atelier Noor's Spring 2025 collection (8 looks) and taps its third look. */
    private fun openThirdLook(): Activity {
        val home = AppUnderTest.start(signedIn = true)
        AppUnderTest.waitFor(home, "Atelier Noor")
        AppUnderTest.click(home, "Atelier Noor")
        AppUnderTest.waitFor(home, "All Seasons")
        AppUnderTest.clickAt(home.window.decorView, "fashionShowImage", 2)
        AppUnderTest.waitFor(home, "Look 3/8")
        // the list scrolls to the tapped look a frame later
        AppUnderTest.idle(2)
        return home
    }

    @Test
    fun tappingALookOpensTheLightBoxAtThatLook() {
        val home = openThirdLook()
        // the list starts at the tapped look, the next ones follow below it
        val shown = AppUnderTest.texts(home).map { it.uppercase() }
        assertTrue(shown.toString(), shown.containsAll(listOf("LOOK 3/8", "LOOK 4/8")) && "LOOK 2/8" !in shown)
    }

    @Test
    fun tappingAnImageOpensTheZoomViewWhichCloses() {
        val home = openThirdLook()
        AppUnderTest.clickAt(home.window.decorView, "fashionShowImage", 0)
        assertTrue(AppUnderTest.dialogTexts().contains("Close"))
        AppUnderTest.clickAt(AppUnderTest.dialog(), "Close", 0)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun shareALookSendsItsImageFileAndText() {
        val home = openThirdLook()
        // the look's own share (the toolbar's, first on screen, shares the whole collection); the
        // image file is written on a background thread, so More is tried until it sends the file
        var send: Intent? = null
        val end = System.currentTimeMillis() + 15_000
        while (send?.hasExtra(Intent.EXTRA_STREAM) != true && System.currentTimeMillis() < end) {
            AppUnderTest.clickAt(home.window.decorView, "Share", 1)
            AppUnderTest.click(home, "More")
            send = shadowOf(home).nextStartedActivity?.getParcelableExtra(Intent.EXTRA_INTENT)
            AppUnderTest.idle(2)
            Thread.sleep(100)
        }
        assertEquals("image/jpeg", send!!.type)
        assertEquals("com.dorlador.zenlevia.fileprovider", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Look3"))
    }

    @Test
    fun bookmarkSavesTheLookToANewBoardThenRemovesIt() {
        val home = openThirdLook()
        // no boards yet: the bookmark asks for a new one
        AppUnderTest.clickAt(home.window.decorView, "Save", 0)
        AppUnderTest.waitFor(home, "Board name")
        AppUnderTest.type(home, "Neutrals")
        AppUnderTest.click(home, "Create")
        AppUnderTest.waitFor(home, "Saved to Neutrals")
        // the filled bookmark removes the look, and the boards are told to reload
        var refreshed = false
        LocalBroadcastManager.getInstance(AppUnderTest.app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) { refreshed = true }
        }, IntentFilter("User Board Updated"))
        AppUnderTest.clickAt(home.window.decorView, "Save", 0)
        val end = System.currentTimeMillis() + 15_000
        while (!refreshed && System.currentTimeMillis() < end) {
            AppUnderTest.idle(1)
            Thread.sleep(100)
        }
        assertTrue(refreshed)
        // no longer saved: the bookmark offers the board again
        AppUnderTest.clickAt(home.window.decorView, "Save", 0)
        assertTrue(AppUnderTest.waitFor(home, "Save to").contains("Neutrals"))
    }

    @Test
    fun lightBoxWithoutTheServerShowsTheReconnectPrompt() {
        server.stop()
        val home = AppUnderTest.start(
            signedIn = true,
            deeplink = "https://www.vogue.com/fashion-shows/spring-2025-ready-to-wear/atelier-noor/slideshow/collection#1"
        )
        AppUnderTest.waitFor(home, "Reconnect to the internet")
    }

    @Test
    fun collectionDeepLinkOpensTheLightBox() {
        val home = AppUnderTest.start(
            signedIn = true,
            deeplink = "https://www.vogue.com/fashion-shows/spring-2025-ready-to-wear/atelier-noor/slideshow/collection#2"
        )
        // the link's fragment is the look's place, counted from 0
        AppUnderTest.waitFor(home, "Look 3/8")
    }

    @Test
    fun streetStyleDeepLinkOpensTheLightBox() {
        val home = AppUnderTest.start(signedIn = true, deeplink = "https://www.vogue.com/street-style/paris-fashion-week-spring-2025#1")
        AppUnderTest.waitFor(home, "2/12")
    }
}
