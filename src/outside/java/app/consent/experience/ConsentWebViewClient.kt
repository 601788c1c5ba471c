/*
 * After a page loads, injects JavaScript into the WebView that the bridge currently holds. It
 * injects every JsScriptLoader script, then tcfWebView.js when requested. If a synchronizer is
 * present, it asks the page for its Fides consent metadata and sends the answer through a
 * WebViewResultCallback to a ConsentSyncFunction seeded with the stored updatedAt date.
 * onPageStarted runs the pre-start hook before the superclass.
 */
package app.consent.experience

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import com.elvavex.janussdk.android.Janus
import com.elvavex.janussdk.android.LogLevel
import io.embrace.android.embracesdk.WebViewClientSwazzledHooks
import consent.sync.ConsentSyncFunction
import java.text.SimpleDateFormat
import java.util.Locale

internal class ConsentWebViewClient(
    private val host: WebViewBridge,
    private val injectTcf: Boolean,
    private val webView: WebView
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        val activityContext = host.context
        view?.let { currentWebView ->
            if (currentWebView == host.webViewRef?.get()) {
                Janus.log("Page finished loading, injecting scripts", LogLevel.DEBUG)
                Janus.log("Injecting all scripts into WebView...", LogLevel.INFO)
                for (script in JsScriptLoader.scripts) {
                    JsScriptLoader.injectScript(activityContext, script, currentWebView)
                }
                Janus.log("Finished requesting injection of all scripts.", LogLevel.INFO)
                if (injectTcf) {
                    JsScriptLoader.injectScript(activityContext, "tcfWebView.js", webView)
                }

                host.synchronizer?.let { synchronizer ->
                    val initialUpdatedAtDate = Janus.getConsentMetadata().updatedAt
                    var initialUpdatedAtString: String? = null
                    if (initialUpdatedAtDate != null) {
                        @Suppress("SpellCheckingInspection")
                        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)
                        initialUpdatedAtString = sdf.format(initialUpdatedAtDate)
                    }
                    // "nil" is logged when no consent update has been stored yet.
                    Janus.log("Attempting to synchronize using janusUpdatedAt: ${initialUpdatedAtString ?: "nil"}", LogLevel.DEBUG)

                    // The raw Date, which may be null, is passed on rather than the formatted
                    // string.
                    val metadataCallback = ConsentSyncFunction(3, synchronizer, initialUpdatedAtDate)
                    currentWebView.evaluateJavascript(
                        "window.Janus.getFidesConsentMetadata();",
                        WebViewResultCallback(0, synchronizer, metadataCallback)
                    )
                }
            }
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        WebViewClientSwazzledHooks._preOnPageStarted(view, url, favicon)
        super.onPageStarted(view, url, favicon)
    }
}
