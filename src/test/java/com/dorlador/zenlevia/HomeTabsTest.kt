package com.dorlador.zenlevia

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A signed-in user starts the app, reaches the home screen and opens each bottom tab, which shows
 * its first content from the stand-in GraphQL server.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    private val server = AppUnderTest.device()

    @After
    fun stopServer() = server.stop()

    @Test
    fun eachTabShowsItsFirstContent() {
        val home = AppUnderTest.start(signedIn = true)
        AppUnderTest.waitFor(home, "Sato Kei")
        AppUnderTest.click(home, "STREET STYLE")
        AppUnderTest.waitFor(home, "Paris Fashion Week Spring 2025")
        AppUnderTest.click(home, "SEARCH")
        AppUnderTest.waitFor(home, "Atelier Noor")
        AppUnderTest.click(home, "PROFILE")
        AppUnderTest.waitFor(home, "All Saved Images")
    }
}
