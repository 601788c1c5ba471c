package app.consent.experience

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.webkit.WebView
import com.elvavex.janussdk.android.Janus
import com.elvavex.janussdk.android.JanusConfiguration
import com.elvavex.janussdk.android.LogLevel
import app.janus.util.JanusHelper

object WebViewSupport {
    var privacyExperienceManager: PrivacyExperienceManager? = null
    var appContext: Context? = null // Store application context
    var configuration: JanusConfiguration? = null // Store configuration
    val janusHelper: JanusHelper = JanusHelper(12)

    /**
     * Sanitizes HTML content using regex-based stripping:
     * - Decodes HTML entities to handle encoded XSS
     * - Removes dangerous HTML tags and their content
     * - Neutralizes event handlers (onclick, onerror, etc.) by renaming them to data-removed
     * - Neutralizes javascript: protocols
     * - Adds target="_blank" to links that have no target
     */
    fun sanitizeHtml(content: String): String {
        var s = content
        
        // Decode HTML entities if content appears to be encoded
        // Check if content has HTML entities (&amp;, &lt;, &gt;, &#, etc.)
        if (!s.contains("<") && s.contains("&") && (s.contains(";") || s.contains("&#"))) {
            s = Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY).toString()
        }
        
        // Remove dangerous tags: script, iframe, object, embed, style, form, input
        val dangerousTags = listOf("script", "iframe", "object", "embed", "style", "form", "input")
        dangerousTags.forEach { tag ->
            // Remove opening tag, content, and closing tag
            val openCloseTagRegex = "<\\s*$tag[^>]*>.*?<\\s*/$tag\\s*>".toRegex(setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE))
            s = s.replace(openCloseTagRegex, "")
            // Remove self-closing or orphaned opening tags
            val openTagOnlyRegex = "<\\s*$tag[^>]*\\s*/?>".toRegex(RegexOption.IGNORE_CASE)
            s = s.replace(openTagOnlyRegex, "")
        }
        
        // Remove event handlers (onclick, onerror, onload, onmouseover, etc.)
        // Pattern: whitespace, slash or quote followed by 'on', letters and '='
        val eventHandlerRegex = Regex("([\\s/\"'])on[a-z]+\\s*=", RegexOption.IGNORE_CASE)
        s = eventHandlerRegex.replace(s, "\$1data-removed=")
        
        // Remove javascript: protocols (case insensitive)
        val jsProtocolRegex = Regex("javascript\\s*:", RegexOption.IGNORE_CASE)
        s = jsProtocolRegex.replace(s, "invalid:")
        
        // Handle links - ensure they open in new tab
        val linkRegex = "<a ([^>]*)>".toRegex()
        s = linkRegex.replace(s) { matchResult ->
            val attributes: String = matchResult.groupValues[1]
            if (attributes.contains("target=")) {
                // If target already exists, leave it as is
                matchResult.value
            } else {
                // Add target="_blank"
                "<a target=\"_blank\" $attributes>"
            }
        }
        
        return s
    }

    fun openUrl(context: Context, url: Uri) {
        try {
            val intent: Intent = Intent(Intent.ACTION_VIEW, url)
            context.startActivity(intent)
        } catch (e: Exception) {
            Janus.log("Failed to open URL: $url", LogLevel.ERROR, null, e)
        }
    }

    /**
     * Propagate consent updates to all *other* WebViews.
     *
     * @param consentValues Map of consent keys to values.
     * @param timestamp Optional timestamp string.
     * @param excludingWebView The source Webview handling updates from; prevents loop-back.
     */
    fun propagateConsent(consentValues: Map<String, Any>, timestamp: String?, excludingWebView: WebView?) {
        Janus.log("Propagating consent update from source WebView to other WebViews.", LogLevel.DEBUG)

        // Get all registered WebViews
        val allViews: List<ManagedWebViewList> = WebViewRegistry.webViews.toList() // Get a snapshot copy

        allViews.forEach { managedView ->
            // Do not propagate to the webview that originated the change.
            if (excludingWebView != null && managedView.webView == excludingWebView) {
               Janus.log("Skipping propagation to source WebView", LogLevel.VERBOSE)
               return@forEach
            }

            Janus.log("Sending consent update to WebView", LogLevel.VERBOSE)
            managedView.bridge.sendConsentUpdate(timestamp, consentValues)
        }
    }
}
