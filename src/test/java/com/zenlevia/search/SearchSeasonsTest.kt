package com.zenlevia.search

import com.dorlador.zenlevia.AppUnderTest
import com.dorlador.zenlevia.graphqlserver.Server
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Search tab's seasons: grouped by year, newest first, a tap into the season's shows, and a
 * reload after a failed fetch.
 */
@RunWith(RobolectricTestRunner::class)
class SearchSeasonsTest {
    private var server = AppUnderTest.device()

    @After
    fun stopServer() = server.stop()

    private fun openSeasons() = AppUnderTest.start(signedIn = true).also {
        AppUnderTest.waitFor(it, "Sato Kei")
        AppUnderTest.click(it, "SEARCH")
    }

    @Test
    fun seasonsByYearOpenTheSeasonsShows() {
        val search = openSeasons()
        AppUnderTest.click(search, "Seasons")
        val shown = AppUnderTest.waitFor(search, "Resort 2025").map { it.uppercase() }
        // year headers, and the seasons newest first
        assertTrue(shown.toString(), shown.containsAll(listOf("2025", "2024")))
        val order = listOf("SPRING 2025 READY-TO-WEAR", "RESORT 2025")
        assertEquals(order, shown.filter { it in order })
        AppUnderTest.click(search, "Resort 2025")
        // the season's designers, under the season's name
        AppUnderTest.waitFor(search, "Bianca Moreau")
    }

    @Test
    fun failedFetchOffersReload() {
        val port = server.port()
        server.stop()
        val search = openSeasonsWithoutData()
        AppUnderTest.click(search, "Seasons")
        AppUnderTest.waitFor(search, "Reload")
        server = Server.start(port)
        AppUnderTest.click(search, "Reload")
        AppUnderTest.waitFor(search, "Resort 2025")
    }

    private fun openSeasonsWithoutData() = AppUnderTest.start(signedIn = true).also {
        AppUnderTest.click(it, "SEARCH")
        AppUnderTest.waitFor(it, "Seasons")
    }
}
