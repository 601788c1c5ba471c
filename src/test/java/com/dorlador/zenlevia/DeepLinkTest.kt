package com.dorlador.zenlevia

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.embrace.android.embracesdk.Embrace
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A deep link sent in the "Deeplink received" local broadcast opens its route once the signed-in
 * user's token is checked; a link no route knows is logged and the screen stays.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    private val server = AppUnderTest.device()

    @After
    fun stopServer() = server.stop()

    private fun broadcast(home: android.app.Activity, link: String) {
        LocalBroadcastManager.getInstance(home).sendBroadcast(Intent("Deeplink received").putExtra("Deeplink", link))
        AppUnderTest.idle(1)
    }

    @Test
    fun broadcastLinkOpensTheLightbox() {
        val home = AppUnderTest.start(signedIn = true)
        AppUnderTest.waitFor(home, "Sato Kei")
        broadcast(home, "https://www.vogue.com/fashion-shows/spring-2025-ready-to-wear/atelier-noor/slideshow/collection#3")
        // the lightbox titles the look by its collection ("Spring 2025 Ready To Wear"; home writes "Ready-to-Wear")
        AppUnderTest.waitFor(home, "Spring 2025 Ready To Wear")
    }

    @Test
    fun linkWithATextAnchorOpensTheLightbox() {
        val home = AppUnderTest.start(signedIn = true)
        AppUnderTest.waitFor(home, "Sato Kei")
        broadcast(home, "https://www.vogue.com/fashion-shows/spring-2025-ready-to-wear/atelier-noor/slideshow/collection#looks")
        AppUnderTest.waitFor(home, "Spring 2025 Ready To Wear")
    }

    @Test
    fun unknownLinkIsLoggedAndHomeStays() {
        val home = AppUnderTest.start(signedIn = true)
        AppUnderTest.waitFor(home, "Sato Kei")
        val logged = Embrace.getInstance().entries.size
        broadcast(home, "https://www.vogue.com/a/b/c/d/e/f/g")
        assertTrue(Embrace.getInstance().entries.drop(logged).any { it.startsWith("error Wrong deeplink received") })
        AppUnderTest.waitFor(home, "Sato Kei")
    }
}
