/*
 * Shows a live stream as a 16:9 player centered in a full-screen column, by hosting a WebView that
 * loads a small HTML page whose iframe points at the stream URL. The WebView is built and loaded
 * once, in the AndroidView factory.
 */
package com.zenlevia.collectiondetail.composable

import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.zenlevia.themelibrary.VogueTheme

@Composable
internal fun LiveStreamView(
    livestream: String
) {
    // The single item is centered vertically whenever its 16:9 height is shorter than the screen.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(color = VogueTheme.color.neutral0),
        verticalArrangement = Arrangement.Center
    ) {

        item {
            AndroidView(
                factory = {
                    WebView(it).apply {
                        // MATCH_PARENT lets the WebView fill the 16:9 box that the modifier gives
                        // the AndroidView.
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        settings.javaScriptEnabled = true
                        // Links followed inside the page stay in this WebView instead of opening
                        // in an external browser.
                        webViewClient = WebViewClient()
                        webChromeClient = WebChromeClient()
                        // Loading the HTML with a base URL gives the page that origin instead of a
                        // blank one.
                        loadDataWithBaseURL(
                            "https://www.youtube.com", getVideoURL(livestream), "text/html", "UTF-8", null
                        )
                    }
                },
                modifier = Modifier.aspectRatio(16f / 9f)
            )
        }
    }
}

// Wraps the stream URL in a full-size iframe embed page
private fun getVideoURL(
    livestream: String
) = "<iframe height='100%' width='100%' src='${TextUtils.htmlEncode(livestream)}' frameborder='0' allowfullscreen></iframe>"
