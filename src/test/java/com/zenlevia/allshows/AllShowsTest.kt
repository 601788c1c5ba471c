package com.zenlevia.allshows

import com.dorlador.zenlevia.AppUnderTest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * All shows of a designer or of a season, opened by their vogue.com links: a designer's link lists
 * the designer's seasons, a season's link the season's designers, each under its name; a tap opens
 * the collection; an unknown slug offers a reload.
 */
@RunWith(RobolectricTestRunner::class)
class AllShowsTest {
    private val server = AppUnderTest.device()

    @After
    fun stopServer() = server.stop()

    @Test
    fun designerLinkListsTheDesignersSeasons() {
        val home = AppUnderTest.start(signedIn = true, deeplink = "https://www.vogue.com/fashion-shows/designer/okafor-studio")
        val shown = AppUnderTest.waitFor(home, "Pre-Fall 2024")
        assertTrue(shown.contains("Spring 2025 Ready-to-Wear") && shown.none { it == "Sato Kei" })
        AppUnderTest.click(home, "Pre-Fall 2024")
        AppUnderTest.waitFor(home, "collection")
    }

    @Test
    fun seasonLinkListsTheSeasonsDesigners() {
        val home = AppUnderTest.start(signedIn = true, deeplink = "https://www.vogue.com/fashion-shows/pre-fall-2024")
        val shown = AppUnderTest.waitFor(home, "Atelier Noor")
        assertTrue(shown.containsAll(listOf("Pre-Fall 2024", "Veld")) && shown.none { it == "Resort 2025" })
    }

    @Test
    fun unknownSlugOffersReload() {
        val home = AppUnderTest.start(signedIn = true, deeplink = "https://www.vogue.com/fashion-shows/designer/nobody")
        AppUnderTest.waitFor(home, "Reload")
    }
}
