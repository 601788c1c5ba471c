/*
 * Shows a hosted privacy policy inside Compose by wrapping a WebView, which is configured and
 * starts loading once when the factory creates it.
 */
package com.zenlevia.profile

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun PrivacyPolicyScreen() {
    AndroidView(factory = {
        WebView(it).apply {
            // A plain WebViewClient keeps clicked links loading inside this WebView instead of
            // opening an external browser.
            webViewClient = WebViewClient()
            settings.apply {
                domStorageEnabled = true
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
            }
            loadUrl("https://www.dorlador.com/privacy-policy")
        }
    })
}
