/*
 * Shows a WebView already registered in WebViewManager, found through the "webview_id" intent
 * extra, and connects its bridge to this screen. onCreate checks the id, the registered entry and
 * a ConsentController bridge, and cancels the activity if any check fails. On success it puts the
 * WebView into the layout container, wraps its current client and sets completion and dismiss
 * callbacks on the bridge. onDestroy hands the WebView back to Janus.
 */
package com.elvavex.janussdk.android.ui.view

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.widget.FrameLayout
import app.consent.experience.ConsentController
import app.consent.experience.ConsentPreferences
import app.consent.experience.TcfWebViewClient
import app.consent.experience.WebViewManager
import app.privacy.ui.TcfWebViewCallback
import com.elvavex.janussdk.android.Janus
import com.elvavex.janussdk.android.LogLevel
import com.elvavex.janussdk.android.R
import j.h_2

class TCFWebViewActivity : h_2() {

    private var webView: WebView? = null
    private var tcfCapableBridge: ConsentController? = null
    private var tcfHandler: ConsentPreferences? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tcf_webview)

        // Find the WebView and bridge using the webViewId.
        val webViewId = intent.getStringExtra("webview_id")
        // A null id skips the lookup, and the first entry with a matching id is used.
        val managedWebView = webViewId?.let { id -> WebViewManager.webViews.find { it.id == id } }

        // Passing this check lets the later lines treat managedWebView as non-null and its bridge
        // as a ConsentController.
        if (webViewId == null || managedWebView == null || managedWebView.bridge !is ConsentController) {
            val attributes = mapOf(
                "webViewId" to (webViewId ?: "null"),
                "webViewHash" to (managedWebView?.webView?.hashCode()?.toString() ?: "null"),
                "tcfCapableBridge" to (managedWebView?.let { it.bridge is ConsentController }?.toString() ?: "null")
            )
            Janus.log(
                message = "Unable to initialize TCF WebView. Closing TCFWebViewActivity gracefully.",
                level = LogLevel.ERROR,
                attributes = attributes
            )
            // The caller receives RESULT_CANCELED, and the return stops the rest of onCreate from
            // running.
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        // Assign the validated instances.
        webView = managedWebView.webView
        tcfCapableBridge = managedWebView.bridge
        tcfHandler = ConsentPreferences()

        // Re-attach the WebView to the layout with the new activity context.
        webView?.let {
            tcfCapableBridge?.let { bridge ->
                val webViewContainer = findViewById<FrameLayout>(R.id.webViewContainer)
                webViewContainer.addView(
                    it,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )
                
                // Wrap the existing client
                val existingClient = it.webViewClient
                // The current client is passed into the wrapper, so it is kept rather than simply
                // replaced.
                it.webViewClient = TcfWebViewClient(this, existingClient)
                
                // Set callbacks on the consent controller
                bridge.completionCallback = TcfWebViewCallback(this, 0)
                bridge.dismissCallback = TcfWebViewCallback(this, 1)
            }
        }
    }

    /**
     * webView is set only after validation passes, so a cancelled launch releases nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Hand the WebView back to Janus.
        webView?.let { Janus.releaseConsentWebView(it) }
    }
}
