package com.zenlevia.collectiondetail

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.dorlador.zenlevia.AppUnderTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A signed-in user opens a show from the home screen and uses its collection detail screen: the
 * header and tabs, the paged look grid, the review and livestream tabs, sharing the collection and
 * selecting looks to save; offline it asks to reconnect, and a failed fetch offers reload. The
 * screen is tall enough for a whole page of looks, but for the paging test's phone screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp")
class CollectionDetailJobsTest {
    private val server = AppUnderTest.device()

    @After
    fun stopServer() = server.stop()

    private fun open(brand: String): Activity {
        val home = AppUnderTest.start(signedIn = true)
        AppUnderTest.waitFor(home, brand)
        AppUnderTest.click(home, brand)
        AppUnderTest.waitFor(home, "All Seasons")
        return home
    }

    /** Lets the app load until [n] looks show in the grid (the second page comes from the server). */
    private fun waitForLooks(home: Activity, n: Int) {
        val end = System.currentTimeMillis() + 15_000
        while (AppUnderTest.count(home.window.decorView, "fashionShowImage") < n && System.currentTimeMillis() < end) {
            AppUnderTest.idle(1)
            Thread.sleep(100)
        }
    }

    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun webViewShowing(activity: Activity, part: String): WebView =
        webViews(activity.window.decorView).first { shadowOf(it).lastLoadDataWithBaseURL?.data?.contains(part) == true }

    /** Scrolls the home list from its top until [brand]'s show is on the phone screen, then opens it. */
    private fun openFromTop(home: Activity, brand: String) {
        AppUnderTest.scroll(home, index = 0)
        repeat(30) { if (AppUnderTest.count(home.window.decorView, brand) == 0) AppUnderTest.scroll(home, byPixels = 400f) }
        AppUnderTest.click(home, brand)
        AppUnderTest.waitFor(home, "All Seasons")
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun openCollectionShowsHeaderTabsAndPagesItsGrid() {
        // a phone screen: the home list and the first page of looks run past its bottom
        val home = AppUnderTest.start(signedIn = true)
        AppUnderTest.waitFor(home, "Ravello")
        openFromTop(home, "Atelier Noor")
        // labels and tabs show in capitals
        val shown = AppUnderTest.texts(home).map { it.uppercase() }
        assertTrue(shown.containsAll(listOf("ATELIER NOOR", "SPRING 2025 READY-TO-WEAR")))
        val tabs = listOf("collection", "review", "livestream", "details", "front row", "beauty", "atmosphere", "All Seasons").map { it.uppercase() }
        assertEquals(tabs, shown.filter { it in tabs }.distinct())
        home.onBackPressed()
        AppUnderTest.idle(2)
        openFromTop(home, "Ravello")
        // 32 looks: the first page holds 30; scrolling to the grid's end asks for the second page,
        // which has come once the grid scrolls to its 32nd look; until then the user scrolls away
        // and back to the end, which asks again unless the page is on its way
        val end = System.currentTimeMillis() + 15_000
        while (runCatching { AppUnderTest.scroll(home, index = 31, holding = "fashionShowImage") }.isFailure && System.currentTimeMillis() < end) {
            AppUnderTest.scroll(home, byPixels = -1_000f, holding = "fashionShowImage")
            AppUnderTest.scroll(home, byPixels = 100_000f, holding = "fashionShowImage")
            Thread.sleep(100)
        }
        AppUnderTest.clickAt(home.window.decorView, "fashionShowImage", AppUnderTest.count(home.window.decorView, "fashionShowImage") - 1)
        AppUnderTest.waitFor(home, "Look 32/32")
    }

    @Test
    fun reviewTabShowsAuthorPlaceDateAndMarkdownBodyWithOutsideLinks() {
        val home = open("Atelier Noor")
        AppUnderTest.click(home, "review")
        val shown = AppUnderTest.waitFor(home, "By Mara Quinn")
        assertTrue(shown.toString(), shown.any { it.equals("Paris, September 23, 2024", ignoreCase = true) })
        val web = webViewShowing(home, "<h2>A quieter kind of glamour</h2>")
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("<strong>sand-coloured tailoring</strong>"))
        val link = Uri.parse("https://example.org/designer")
        val handled = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = link
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        assertTrue(handled)
        val opened = shadowOf(AppUnderTest.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(link, opened.data)
    }

    @Test
    fun livestreamTabLoadsItsIframePage() {
        val home = open("Atelier Noor")
        AppUnderTest.click(home, "livestream")
        AppUnderTest.idle(2)
        val web = webViewShowing(home, "<iframe")
        val page = shadowOf(web).lastLoadDataWithBaseURL
        assertTrue(page.data, page.data.contains("/media/show-1-live.mp4"))
        assertTrue(web.settings.javaScriptEnabled)
    }

    @Test
    fun shareThisCollectionOpensTheShareSheetAndItsOptionsFireTheirIntents() {
        val home = open("Atelier Noor")
        AppUnderTest.click(home, "Share")
        AppUnderTest.click(home, "Share this Collection")
        val sheet = AppUnderTest.waitFor(home, "Published on")
        assertTrue(sheet.toString(), sheet.map { it.uppercase() }.containsAll(listOf("SEASON", "SPRING 2025 READY-TO-WEAR", "LOCATION", "PARIS")))
        val activity = shadowOf(home)
        AppUnderTest.click(home, "More")
        val chooser = activity.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("Atelier Noor - Spring 2025 Ready-to-Wear\n"))
        // an option closes the sheet: open it again for the next one
        reopenShareSheet(home)
        AppUnderTest.click(home, "Messages")
        val sms = activity.nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        assertEquals(text, sms.getStringExtra("sms_body"))
        reopenShareSheet(home)
        AppUnderTest.click(home, "Link")
        val clip = (home.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertTrue(clip.getItemAt(0).text.toString().contains("spring-2025-ready-to-wear/atelier-noor"))
    }

    private fun reopenShareSheet(home: Activity) {
        AppUnderTest.idle(2)
        AppUnderTest.click(home, "Share")
        AppUnderTest.click(home, "Share this Collection")
        AppUnderTest.waitFor(home, "Published on")
    }

    @Test
    fun offlineShowsTheReconnectPromptThenAFailedFetchOffersReload() {
        val home = AppUnderTest.start(signedIn = true)
        AppUnderTest.waitFor(home, "Atelier Noor")
        AppUnderTest.setOnline(false)
        AppUnderTest.click(home, "Atelier Noor")
        AppUnderTest.waitFor(home, "Reconnect to the internet")
        // back online the screen fetches, but the server is gone
        server.stop()
        AppUnderTest.setOnline(true)
        AppUnderTest.waitFor(home, "Reload")
    }

    @Test
    fun selectLooksToSaveStopsAtTwentyThenOffersABoard() {
        val home = open("Ravello")
        waitForLooks(home, 32)
        // the multi-select grid's looks follow the collection grid's in the screen's tree
        val first = AppUnderTest.count(home.window.decorView, "fashionShowImage")
        AppUnderTest.clickAt(home.window.decorView, "fashionShowImage", 0, longPress = true)
        AppUnderTest.waitFor(home, "Save to board")
        for (i in 0 until 21) AppUnderTest.clickAt(home.window.decorView, "fashionShowImage", first + i)
        val shown = AppUnderTest.waitFor(home, "Maximum images selected")
        assertTrue(shown.toString(), shown.any { it.equals("20 selected", ignoreCase = true) })
        AppUnderTest.click(home, "Save")
        AppUnderTest.waitFor(home, "Create board")
    }
}
