package com.zenlevia.streetstyle

import com.dorlador.zenlevia.AppUnderTest
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Street Style tab: the staggered grid of galleries, refreshed on a pull, and a tap that opens
 * the lightbox at that gallery.
 */
@RunWith(RobolectricTestRunner::class)
class StreetStyleTest {
    private val server = AppUnderTest.device()

    @After
    fun stopServer() = server.stop()

    @Test
    fun browseStreetStyleAndOpenAGallery() {
        val home = AppUnderTest.start(signedIn = true)
        AppUnderTest.waitFor(home, "Sato Kei")
        AppUnderTest.click(home, "STREET STYLE")
        AppUnderTest.waitFor(home, "Milan Fashion Week Spring 2025 Street Style")
        AppUnderTest.pullDown(home)
        AppUnderTest.waitFor(home, "Milan Fashion Week Spring 2025 Street Style")
        AppUnderTest.click(home, "Milan Fashion Week Spring 2025 Street Style")
        // the lightbox pages through that gallery's ten photos
        AppUnderTest.waitFor(home, "1/10")
    }
}
