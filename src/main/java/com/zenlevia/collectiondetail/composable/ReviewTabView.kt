/*
 * Shows one review as a scrolling column: a top gap, a header row with an optional round author
 * image, an optional "By" line and a city/date line, then the Markdown body rendered as HTML in a
 * WebView. The body HTML is built on each composition with light or dark styling chosen from the
 * system theme. Links tapped in the WebView go through a client that opens them in a Custom Tab
 * instead of inside the view. The reviewDetails helper supplies the header's city and date text.
 */
package com.zenlevia.collectiondetail.composable

import android.content.Context
import android.content.res.Configuration
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.zenlevia.common.extensions.formatDate
import com.zenlevia.composecomponent.ImageViewComposable
import com.zenlevia.composecomponent.Label2Composable
import com.zenlevia.domain.models.Review
import com.zenlevia.themelibrary.VogueTheme
import org.markdown4j.Markdown4jProcessor

/**
 * Both arguments may be null; each header part then shrinks to what is present, and a null review
 * yields an empty body.
 */
@Composable
fun ReviewView(
    review: Review?,
    cityName: String?,
) {
    LazyColumn(
        modifier =
            Modifier.fillMaxSize().background(VogueTheme.color.neutral0)
                .padding(start = VogueTheme.dimensions.eightDp, end = VogueTheme.dimensions.eightDp),
    ) {
        item {
            Spacer(modifier = Modifier.height(VogueTheme.dimensions.eightDp))
        }
        item {
            Row(
                modifier =
                    Modifier.fillMaxWidth()
                        .padding(
                            bottom = VogueTheme.dimensions.eightDp,
                        ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The avatar and its leading spacer appear only for a non-empty authorUrl, so
                // without an image the text column sits at the row's start with only its own
                // padding.
                if (!review?.authorUrl.isNullOrEmpty()) {
                    Spacer(modifier = Modifier.width(width = VogueTheme.dimensions.eightDp))
                    Card(
                        modifier = Modifier.size(size = VogueTheme.dimensions.fourtyEightDp),
                        shape = CircleShape,
                    ) {
                        // After the emptiness check the value is non-null, so toString returns the
                        // URL itself.
                        ImageViewComposable(imageUrl = review?.authorUrl.toString())
                    }
                }
                Column(
                    modifier =
                        Modifier.wrapContentSize()
                            .padding(start = VogueTheme.dimensions.eightDp),
                    verticalArrangement = Arrangement.spacedBy(VogueTheme.dimensions.fourDp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    if (!review?.authorName.isNullOrEmpty()) {
                        Label2Composable(
                            title = buildString { append("By").append(" ${review?.authorName}") },
                            color = VogueTheme.color.neutral500,
                        )
                    }
                    // Always shown, even when it comes out as an empty string.
                    Label2Composable(
                        title = reviewDetails(cityName, review),
                        color = VogueTheme.color.neutral500,
                    )
                }
            }
        }
        item {
            // Wraps the Markdown review body in an HTML page styled for the current theme.
            val htmlReviewBody =
                (
                    if (isSystemInDarkTheme()) {
                        "<html><head><style type =\"text/css\">@font-face {font-family:MyFont;src:url(\"font/vogue_avant_garde_book.otf\")}p,body {font-family:MyFont;font-size:14px;line-height:24px; } a {color:#FFFFFF;text-decoration-line: underline; text-decoration-style: solid; text-decoration-color: #FFFFFF; text-decoration-thickness: 1px;} </style></head><body bgcolor=\"black\">"
                    } else {
                        "<html><head><style type =\"text/css\">@font-face {font-family:MyFont;src:url(\"font/vogue_avant_garde_book.otf\")}p,body {font-family:MyFont;font-size:14px;line-height:24px; } a {color:#333333;text-decoration-line: underline; text-decoration-style: solid; text-decoration-color: #333333; text-decoration-thickness: 1px;} </style></head><body bgcolor=\"white\">"
                    }
                ) + Markdown4jProcessor().process(review?.body.orEmpty()) + "</body></html>"
            // The factory runs only when the view is first created, and no update block is given,
            // so the page is loaded once with the HTML built at that time.
            AndroidView(
                factory = { context1: Context ->
                    WebView(context1).apply {
                        // Force-dark is set only where the WebView supports the feature; elsewhere
                        // the page relies on the inline light or dark styles alone.
                        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                            val nightModeFlags = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                            when (nightModeFlags) {
                                // An undefined night mode is handled like day mode, so force-dark
                                // stays off.
                                Configuration.UI_MODE_NIGHT_UNDEFINED,
                                Configuration.UI_MODE_NIGHT_NO,
                                -> {
                                    WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_OFF)
                                }
                                Configuration.UI_MODE_NIGHT_YES -> {
                                    WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON)
                                }
                            }
                        }
                        // Here context is the WebView's own context, not the factory parameter.
                        webViewClient = getWebViewClient(context)
                        // The android_res base URL lets the stylesheet's relative font path
                        // resolve against the app's resources.
                        loadDataWithBaseURL("file:///android_res/", htmlReviewBody, "text/html", "UTF-8", null)
                    }
                },
            )
        }
    }
}

/**
 * Returns a fresh client on each call, holding the given context to launch tabs from.
 */
private fun getWebViewClient(context: Context) =
    object : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest,
        ): Boolean {
            val builder = CustomTabsIntent.Builder()
            val customTabIntent: CustomTabsIntent = builder.build()
            // Every navigation request, not only link taps, is sent to a Custom Tab.
            customTabIntent.launchUrl(context, request.url)
            // Returning true stops the WebView from loading the URL itself, so the review page
            // stays shown.
            return true
        }
    }

/**
 * Builds the header's secondary line from the city and the formatted publication date.
 */
private fun reviewDetails(
    cityName: String?,
    review: Review?,
): String {
    // A missing review or date gives an empty date, so a city of "Rome" with no date yields "Rome,
    // " with a trailing separator.
    val date = review?.pubDate?.formatDate() ?: ""
    // Only a null city drops the prefix; an empty city still yields ", " plus the date.
    return if (cityName != null) {
        "$cityName, $date"
    } else {
        date
    }
}
