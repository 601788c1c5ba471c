package app.consent.experience

import android.content.Context
import android.webkit.WebView
import com.elvavex.janussdk.android.Janus
import com.elvavex.janussdk.android.LogLevel
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * Utility object to load and inject the required JavaScript files into the WebView.
 */
object JsScriptLoader {
    /**
     * Names are resolved under assets/javascript. Each call to injectScript handles one file.
     */
    val scriptFiles = listOf(
        "native.js",
        "utils.js",
        "bridge.js",
        "messaging.js",
        "consent.js",
    )
    /**
     * Shared by all WebViews and threads, and entries never expire. Failed reads are not cached,
     * so the next call tries the asset again.
     */
    private val scriptCache = ConcurrentHashMap<String, String>()

    /**
     * Injects a single JavaScript file into the given WebView using evaluateJavascript.
     * Loads the script content from the assets folder.
     * Uses a cache to avoid reading the file multiple times.
     *
     * @param context The application context.
     * @param scriptFileName The name of the file within the assets/javascript directory (e.g., "native.js").
     * @param webView The WebView instance to inject the script into.
     */
    fun injectScript(context: Context, scriptFileName: String, webView: WebView) {
        // Two threads that both miss may each read the asset. The later write stores the same
        // content, so this is harmless.
        var scriptContent = scriptCache[scriptFileName]
        if (scriptContent != null) {
            Janus.log("Using cached JavaScript content for $scriptFileName", LogLevel.DEBUG)
        } else {
            val assetPath = "javascript/$scriptFileName"
            scriptContent = try {
                Janus.log(
                    "Loading JavaScript content for $scriptFileName from assets ($assetPath)",
                    LogLevel.DEBUG
                )
                val content = context.assets.open(assetPath).bufferedReader().use { it.readText() }
                scriptCache[scriptFileName] = content
                Janus.log("Successfully loaded and cached $scriptFileName", LogLevel.DEBUG)
                content
            } catch (e: IOException) {
                Janus.log(
                    "Error reading JavaScript file '$scriptFileName' from assets path '$assetPath'",
                    LogLevel.ERROR,
                    throwable = e
                )
                // An IO error leaves the content null. Injection is skipped and only an error is
                // logged.
                null
            }
        }

        if (scriptContent != null) {
            // Not posted to the main thread, so callers must already be on it, as
            // evaluateJavascript requires.
            webView.evaluateJavascript(scriptContent, JsResultCallback("$scriptFileName"))
            Janus.log("Requested injection of script $scriptFileName into WebView" , LogLevel.DEBUG)
        } else {
            Janus.log("Failed to inject script $scriptFileName: content not available.", LogLevel.ERROR)
        }
    }
}
