package com.zenlevia.allshows

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavHostController
import com.dorlador.zenlevia.AppUnderTest
import com.dorlador.zenlevia.navigation.navigateToAllShows
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

/**
 * All shows of a designer (a `brands/` slug) on the all-shows route, under the designer's name, a
 * tap into a collection; a slug the server does not know offers a reload; the two deep links.
 */
@RunWith(RobolectricTestRunner::class)
class AllShowsTest {
    private val server = AppUnderTest.device()

    @After
    fun stopServer() = server.stop()

    /** The home screen's navigation opens the all-shows route, as the search screens do. */
    private fun openAllShows(slug: String) = AppUnderTest.start(signedIn = true).also {
        AppUnderTest.waitFor(it, "Sato Kei")
        ReflectionHelpers.getField<NavHostController>(it, "navController").navigateToAllShows(slug)
        AppUnderTest.idle(1)
    }

    @Test
    fun designersSeasonsOpenACollection() {
        val home = openAllShows("brands/okafor-studio")
        val shown = AppUnderTest.waitFor(home, "Pre-Fall 2024").map { it.uppercase() }
        assertTrue(shown.toString(), "OKAFOR STUDIO" in shown && "SATO KEI" !in shown)
        AppUnderTest.click(home, "Pre-Fall 2024")
        AppUnderTest.waitFor(home, "collection")
    }

    @Test
    fun unknownSlugOffersReload() {
        val home = openAllShows("brands/nobody")
        AppUnderTest.waitFor(home, "Reload")
    }

    /** A designer link in the launch intent, then a season link broadcast on that screen; each titled by its header. */
    @Test
    fun deepLinksOpenAllShows() {
        val home = AppUnderTest.start(signedIn = true, deeplink = "https://www.vogue.com/fashion-shows/designer/atelier-noor")
        assertEquals("ATELIER NOOR", AppUnderTest.waitFor(home, "Pre-Fall 2024").first().uppercase())
        // the season pattern's two-segment form is taken by the lightbox's; its "a/b/x" form gives season "a/x"
        LocalBroadcastManager.getInstance(home).sendBroadcast(
            Intent("Deeplink received").putExtra("Deeplink", "https://www.vogue.com/fashion-shows/season/resort-2025"))
        assertEquals("RESORT 2025", AppUnderTest.waitFor(home, "Bianca Moreau").first().uppercase())
    }
}
