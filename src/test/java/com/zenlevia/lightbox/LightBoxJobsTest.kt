package com.zenlevia.lightbox

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import com.dorlador.zenlevia.AppUnderTest
import org.junit.After
import org.junit.Ignore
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
 * gallery, zooming an image and sharing the look; the lightbox also opens from its deep links.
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
    fun collectionDeepLinkOpensTheLightBox() {
        val home = AppUnderTest.start(
            signedIn = true,
            deeplink = "https://www.vogue.com/fashion-shows/spring-2025-ready-to-wear/atelier-noor/slideshow/collection#1"
        )
        AppUnderTest.waitFor(home, "Look 1/8")
    }

    @Test
    fun streetStyleDeepLinkOpensTheLightBox() {
        val home = AppUnderTest.start(signedIn = true, deeplink = "https://www.vogue.com/street-style/paris-fashion-week-spring-2025#1")
        AppUnderTest.waitFor(home, "1/12")
    }
}
