/*
 * The tests open the Search tab signed in, read the texts on screen through AppUnderTest.texts,
 * and type into the search field with AppUnderTest.type, which returns what the field then shows.
 * Texts are uppercased before comparing, because the field and some labels show upper case. The
 * analytics test records the size of Firebase's logged events first, so it only looks at events
 * logged after that point.
 */
package com.zenlevia.search

import com.dorlador.zenlevia.AppUnderTest
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Search tab's designers: the A-Z list with letter headers, the name filter typed in the search
 * field, its analytics from two characters, the empty result, and a tap into the designer's shows.
 */
@RunWith(RobolectricTestRunner::class)
class SearchDesignersTest {
    private val server = AppUnderTest.device()

    @After
    fun stopServer() = server.stop()

    /**
     * Waiting for "Sato Kei" on the home tab lets the first load finish before switching; "Atelier
     * Noor" marks the designer list as loaded.
     */
    private fun openSearch() = AppUnderTest.start(signedIn = true).also {
        AppUnderTest.waitFor(it, "Sato Kei")
        AppUnderTest.click(it, "SEARCH")
        AppUnderTest.waitFor(it, "Atelier Noor")
    }

    private fun shown(search: android.app.Activity) = AppUnderTest.texts(search).map { it.uppercase() }

    @Test
    fun filterDesignersAndOpenOne() {
        val search = openSearch()
        val list = shown(search)
        assertTrue(list.toString(), list.containsAll(listOf("A", "ATELIER NOOR", "B", "BIANCA MOREAU")))
        // The field shows input in upper case, so typing "ra" returns "RA", and the list keeps
        // only names containing it.
        assertEquals("RA", AppUnderTest.type(search, "ra"))
        val filtered = shown(search)
        assertTrue(filtered.toString(), "RAVELLO" in filtered && "ATELIER NOOR" !in filtered)
        AppUnderTest.click(search, "Ravello")
        // the designer's seasons, under the designer's name
        AppUnderTest.waitFor(search, "Resort 2025")
        // After the tap, "Ravello" appears more than once, so the designer's own screen is shown
        // and not only the list row.
        assertTrue(shown(search).toString(), shown(search).count { it == "RAVELLO" } > 1)
    }

    @Test
    fun letterThatGrowsInUppercaseIsShown() {
        // Upper-casing "ß" gives "SS", so the seven typed characters come back as the eight of
        // "STRASSE".
        assertEquals("STRASSE", AppUnderTest.type(openSearch(), "straße"))
    }

    @Test
    fun searchIsReportedFromTwoCharacters() {
        // Consent is given first, so search events are logged to analytics.
        AppUnderTest.consentGiven()
        val search = openSearch()
        val earlier = Firebase.analytics.loggedEvents.size
        fun submitted() = Firebase.analytics.loggedEvents.drop(earlier).filter { it.first == "search_submitted" }
        // A single character logs no search_submitted event. The second character logs one, whose
        // term_searched is the full "ok".
        AppUnderTest.type(search, "o")
        assertEquals(emptyList<Any>(), submitted())
        AppUnderTest.type(search, "ok")
        assertEquals(listOf("ok"), submitted().map { it.second?.getString("term_searched") })
    }

    @Test
    fun queryWithoutMatchSaysSo() {
        val search = openSearch()
        AppUnderTest.type(search, "zz")
        AppUnderTest.waitFor(search, "No result found")
        AppUnderTest.waitFor(search, "Please check what you typed")
    }
}
