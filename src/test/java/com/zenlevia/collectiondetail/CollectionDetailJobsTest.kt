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
import org.junit.Ignore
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
 * selecting looks to save. The screen is tall enough for a whole page of looks.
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

    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun webViewShowing(activity: Activity, part: String): WebView =
        webViews(activity.window.decorView).first { shadowOf(it).lastLoadDataWithBaseURL?.data?.contains(part) == true }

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

}
