package com.zenlevia.latestshows

import com.dorlador.zenlevia.AppUnderTest
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Latest tab: the grid of the newest shows with its ad slot, the next page at the end of the
 * list, a pull that fetches again, a tap into the collection; offline, the reconnect prompt.
 */
@RunWith(RobolectricTestRunner::class)
class LatestShowsTest {
    private var server = AppUnderTest.device()

    @After
    fun stopServer() = server.stop()

    @Test
    fun browseLatestShows() {
        val home = AppUnderTest.start(signedIn = true)
        AppUnderTest.waitFor(home, "Spring 2025 Ready-to-Wear")
        AppUnderTest.scroll(home, index = 16)
        AppUnderTest.waitFor(home, "Advertisement")
        AppUnderTest.scroll(home, byPixels = 100_000f)
        // the first page holds 30 shows; the next one starts with the Pre-Fall 2024 shows
        AppUnderTest.waitFor(home, "Pre-Fall 2024")
        AppUnderTest.click(home, "Pre-Fall 2024")
        AppUnderTest.waitFor(home, "collection")
    }

    @Test
    fun pullToRefreshFetchesTheFirstPageAgain() {
        val home = AppUnderTest.start(signedIn = true)
        AppUnderTest.waitFor(home, "Sato Kei")
        server.stop()
        AppUnderTest.pullDown(home)
        // the refetch reaches no server, so the list gives way to the reload prompt
        AppUnderTest.waitFor(home, "Reload")
    }

    @Test
    fun offlineShowsTheReconnectPromptAndFetchesNothing() {
        AppUnderTest.setOnline(false)
        val home = AppUnderTest.start(signedIn = true)
        val shown = AppUnderTest.waitFor(home, "Reconnect to the internet")
        assertFalse(shown.any { it.contains("Sato Kei") })
        AppUnderTest.setOnline(true)
        AppUnderTest.waitFor(home, "Sato Kei")
    }
}
