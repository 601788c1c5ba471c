package app.consent.experience

import android.webkit.WebView

/**
 * Internal data class to hold a WebView instance and its associated Janus bridge.
 * Note: This is internal to the Janus SDK implementation.
 *
 * @param id A unique identifier for this WebView instance.
 * @param webView The Android WebView instance.
 * @param bridge The WebViewBridge managing communication for this WebView.
 */
internal data class ManagedWebView(
    val id: String,
    val webView: WebView,
    val bridge: WebViewBridge
)
