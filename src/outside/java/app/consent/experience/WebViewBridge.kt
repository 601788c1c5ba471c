package app.consent.experience

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.elvavex.janussdk.android.Janus
import com.elvavex.janussdk.android.LogLevel
import com.elvavex.janussdk.android.events.FidesEventType
import com.elvavex.janussdk.android.events.JanusEvent
import com.elvavex.janussdk.android.events.WebViewFidesInitializedEvent
import com.elvavex.janussdk.android.events.WebViewFidesInitializingEvent
import com.elvavex.janussdk.android.events.WebViewFidesModalClosedEvent
import com.elvavex.janussdk.android.events.WebViewFidesUIChangedEvent
import com.elvavex.janussdk.android.events.WebViewFidesUIShownEvent
import com.elvavex.janussdk.android.events.WebViewFidesUpdatedEvent
import com.elvavex.janussdk.android.events.WebViewFidesUpdatingEvent
import com.elvavex.janussdk.android.webview.JsEventPayload
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.lang.ref.WeakReference
import java.net.URLEncoder
import org.json.JSONArray
import org.json.JSONException

/**
 * Handles communication between the SDK's native code and the injected JavaScript
 * running within a specific WebView instance via the JavaScript Interface.
 */
class WebViewBridge {

    /**
     * Weak, so the bridge does not keep a destroyed WebView reachable. Every sender checks it for
     * null before use.
     */
    private var webViewReference: WeakReference<WebView>? = null
    private var handler: WeakRefHolder? = null
    /**
     * Read once at construction. Creating a bridge before the app context is set throws
     * IllegalStateException.
     */
    val context: Context = WebViewSupport.appContext
        ?: throw IllegalStateException("Application context must be set before accessing Janus. Did you call Janus.initialize()?")
    private val gson = Gson()
    /**
     * WebView calls must run on the main thread. JavascriptInterface methods arrive on a
     * background thread, so work for the WebView is posted here.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var synchronizer: WebViewSynchronizer? = null

    /** Companion object holding static/utility methods for the bridge. */
    companion object {
        /**
         * Unescapes a JSON string result obtained from `WebView.evaluateJavascript`.
         * Handles wrapping JS strings in quotes (`"value"`).
         *
         * @param result The raw string result from `evaluateJavascript`.
         * @return The unescaped string value, or an empty string if input is empty/null.
         */
        @JvmStatic
        fun unescapeJsResult(result: String): String {
            // Both a bare JS null and a quoted "null" string return "", so callers cannot tell a
            // literal "null" string from no value.
            if (result.isEmpty() || result == "null" || result == "\"null\"") return ""

            return try {
                // The result from evaluateJavascript for a JS string is wrapped in quotes.
                // We need to unwrap it carefully, handling potential nested escapes.
                // Using JSONArray is a trick to robustly parse the stringified JS string literal.
                val escapedResultArray = "[$result]"
                JSONArray(escapedResultArray).getString(0)
            } catch (e: JSONException) {
                // On malformed input this logs, then strips only one pair of surrounding quotes.
                // Inner escapes are kept as they are.
                Janus.log(
                    "Error unescaping JS result: $result",
                    LogLevel.ERROR,
                    throwable = e
                )
                // Fallback: simple quote removal if JSON parsing fails
                result.removeSurrounding("\"")
            }
        }
    }

    /**
     * Sets up the bridge between this SDK instance and a specific WebView instance.
     * Adds the JS interface, sets up handlers, and optionally injects base scripts.
     *
     * @param webView The WebView to bridge.
     * @param enableAutomaticSyncing Whether to enable automatic consent synchronization.
     * @param injectScripts If true, the base JS scripts will be injected into the WebView.
     */
    fun setupBridge(webView: WebView, enableAutomaticSyncing: Boolean, injectScripts: Boolean) {
        // A repeated setup only warns. It still goes on and replaces the references, interfaces
        // and client.
        if (webViewReference?.get() != null || handler != null) {
            Janus.log(
                "Bridge for WebView seems already set up. Re-setup requested.",
                LogLevel.WARNING
            )
        }
        Janus.log("Setting up bridge for WebView", LogLevel.DEBUG)
        webViewReference = WeakReference(webView)
        // The holder gets only weak references. It is handed to handleJsEvent so work triggered
        // from JS can find the WebView and bridge without owning them.
        handler = WeakRefHolder(webViewReference!!, WeakReference(this))
        // JS reaches this object as window.JanusEventBridge. Only methods marked
        // @JavascriptInterface, such as postMessage, are callable from there.
        webView.addJavascriptInterface(this, "JanusEventBridge")
        webView.addJavascriptInterface(JanusLogBridge(), "JanusLogBridge")
        Janus.log(
            "Added JS Interfaces: JanusEventBridge, JanusLogBridge to WebView", LogLevel.DEBUG
        )
        if (enableAutomaticSyncing) {
            Janus.log(
                "Creating WebViewSynchronizer for automatic consent synchronization",
                LogLevel.DEBUG
            )
            // Created only when syncing is enabled. A later setup with syncing disabled leaves an
            // earlier synchronizer in place.
            synchronizer = WebViewSynchronizer(this)
        }

        // Ensure we have the correct client
        val client = JanusWebViewClient(this, injectScripts, webView)
        // Replaces any client already set on this WebView. The injectScripts flag takes effect
        // through this client.
        webView.webViewClient = client
    }

    /**
     * Sends a Fides event to the JavaScript side via the bridge.
     *
     * @param eventType The type of the Fides event (e.g., "FidesUpdated").
     * @param eventData The data associated with the event.
     */
    fun sendFidesEvent(eventType: String, eventData: LinkedHashMap<String, Any?>) {
        // This check is early only. sendMessageToJs reads the reference again and may still drop
        // the message.
        if (webViewReference?.get() == null) {
            Janus.log(
                "Cannot send Fides event to JS, WebView reference is null.", LogLevel.ERROR
            )
            return
        }
        val mutableEventData = eventData.toMutableMap()
        // Works on a copy, so the caller's map is not changed. Tagging the source lets
        // handleJsEvent drop the event if it comes back through postMessage. Any "source" the
        // caller gave is overwritten.
        mutableEventData["source"] = "JanusSDK"

        val messageData = mapOf(
            Pair("type", "DispatchFidesEvent"),
            Pair("data", mapOf(
                Pair("eventType", eventType),
                Pair("eventData", mutableEventData)
            ))
        )
        sendMessageToJs(messageData)
    }

    /**
     * Sends consent updates to the JavaScript side via the bridge.
     *
     * @param updateMethod Optional string indicating the method of update.
     * @param consentValues A map containing the consent data to be sent.
     */
    fun sendConsentUpdate(updateMethod: String?, consentValues: Map<String, Any?>) {
        if (webViewReference?.get() == null) {
            Janus.log(
                "Cannot send consent update to JS, WebView reference is null.", LogLevel.ERROR
            )
            return
        }
        val messageContent = mutableMapOf<String, Any?>(Pair("consent", consentValues))
        // With a null updateMethod the key is left out rather than sent as null.
        updateMethod?.let { messageContent["consentMethod"] = it }
        val messageData = mapOf(
            Pair("type", "UpdateConsent"), Pair("data", messageContent)
        )
        sendMessageToJs(messageData)
    }

    /**
     * Handles an event received from the JavaScript side.
     * Notifies listeners and potentially triggers a consent update via WebView reference.
     *
     * @param type The FidesJS event type.
     * @param data The data associated with the event.
     * @param handler The handler containing weak references to the WebView and Bridge.
     */
    fun handleJsEvent(type: String, data: Map<String, Any?>, handler: WeakRefHolder) {
        // Get the source from the data if it exists
        val source = data["source"] as? String

        // Skip events that originated from JanusSDK
        if (source == "JanusSDK") {
            Janus.log("Ignoring event originating from JanusSDK: $type", LogLevel.DEBUG)
            return
        }

        // Follows a key path through nested maps. It returns null as soon as a level is missing or
        // not a map. For example, ("extraDetails", "shouldShowExperience") on
        // {"extraDetails":{"shouldShowExperience":true}} gives true.
        fun Map<*, *>.getNestedValue(vararg keys: String): Any? {
            var current: Any? = this
            for (key in keys) {
                if (current is Map<*, *>) {
                    current = current[key]
                } else {
                    return null
                }
            }
            return current
        }

        val event: JanusEvent? = when (type) {
            FidesEventType.FIDES_INITIALIZING.value -> WebViewFidesInitializingEvent()

            FidesEventType.FIDES_INITIALIZED.value -> WebViewFidesInitializedEvent(

                // Read shouldShowExperience from extraDetails, defaulting to false
                shouldShowExperience = data.getNestedValue("extraDetails", "shouldShowExperience") as? Boolean
                    ?: false
            )

            FidesEventType.FIDES_UI_SHOWN.value -> WebViewFidesUIShownEvent()

            FidesEventType.FIDES_UI_CHANGED.value -> WebViewFidesUIChangedEvent(
                consent = data.getNestedValue("consent") as? Map<String, Boolean?> ?: emptyMap()
            )

            FidesEventType.FIDES_MODAL_CLOSED.value -> {
                // Read consentMethod from extraDetails, defaulting to "unknown"
                val extractedMethod = data.getNestedValue("extraDetails", "consentMethod") as? String ?: "unknown"

                WebViewFidesModalClosedEvent(
                    consentMethod = extractedMethod
                )
            }

            FidesEventType.FIDES_UPDATING.value -> WebViewFidesUpdatingEvent(
                consent = data.getNestedValue("consent") as? Map<String, Boolean?> ?: emptyMap()
            )

            FidesEventType.FIDES_UPDATED.value -> WebViewFidesUpdatedEvent()

            else -> {
                Janus.log("Unknown FidesJS event type received: $type", LogLevel.WARNING)
                null
            }
        }
        if (event != null) {
            Janus.log(
                "Processed JS event '$type' into JanusEvent: ${event.eventType}", LogLevel.DEBUG
            )
        } else {
            Janus.log("Failed to process JS event type: $type", LogLevel.WARNING)
            return
        }
        Janus.log("Handling event: ${event.eventType}", LogLevel.DEBUG)
        Janus.notifyEventListeners(event)
        // Only FidesUpdated leads to reading consent back from JS, and only after listeners have
        // been notified.
        if (event is WebViewFidesUpdatedEvent) {
            Janus.log(
                "WebView Fides Updated Event received, triggering consent update from WebView.", LogLevel.INFO
            )
            // Either referent may have been collected since the message arrived. If either is
            // gone, the fetch is skipped.
            val localWebViewRef = handler.webViewReference.get()
            val localWebViewBridge = handler.bridgeReference.get()
            if (localWebViewRef != null && localWebViewBridge != null) {
                Janus.log(
                    "Requesting consent values from JS", LogLevel.DEBUG
                )
                // Pass the callback lambda directly
                localWebViewBridge.fetchConsentValues(ConsentUpdateCallback(
                    handler, localWebViewRef
                ))
            } else {
                Janus.log(
                    "WebView or Bridge is null, cannot update consent from WebView.", LogLevel.WARNING
                )
            }
        }
    }

    /**
     * Sends a message (serialized to JSON) to the JavaScript side of the bridge.
     * Handles URL encoding for safe embedding in `evaluateJavascript`.
     *
     * @param data The data map to be sent to JavaScript.
     */
    private fun sendMessageToJs(data: Map<String, Any?>) {
        val wv = webViewReference?.get() ?: run {
            Janus.log("Cannot send message to JS, WebView reference is null.", LogLevel.ERROR)
            return
        }
        try {
            // Percent-encoding leaves no quote, backslash or newline in the payload, so it can sit
            // inside the single-quoted JS literal below. For example, a double quote becomes %22.
            val jsonString = gson.toJson(data)
            // decodeURIComponent does not turn '+' back into a space
            val escapedJson = URLEncoder.encode(jsonString, "UTF-8").replace("+", "%20")
            val script = "window.Janus.receiveMessageFromNative(decodeURIComponent('$escapedJson'));"
            Janus.log("Sending message to JS: $script", LogLevel.VERBOSE)
            // wv is held strongly until this runnable runs on the main thread.
            mainHandler.post {
                wv.evaluateJavascript(script, null)
            }
        } catch (e: Exception) {
            // On a serialization failure the message is logged and dropped; there is no retry.
            Janus.log(
                "Error serializing or escaping message for JavaScript",
                LogLevel.ERROR,
                throwable = e
            )
        }
    }

    /**
     * Requests the current Fides consent values from the JavaScript running in the WebView.
     * Calls the provided callback with the result.
     *
     * @param callback Function to be executed with the retrieved consent values.
     */
    fun fetchConsentValues(callback: (Map<String, Any?>, String, String) -> Unit) {
        // Every failure path passes empty consent, an empty string and "error" to the callback.
        val errorResult = Triple(emptyMap<String, Any?>(), "", "error")
        val resultHandler: (Triple<Map<String, Any?>, String, String>) -> Unit = { result ->
            callback(result.first, result.second, result.third)
        }
        // Without a WebView the callback runs synchronously, before this returns. Otherwise it
        // runs later, after evaluation on the main thread.
        val webViewRef = webViewReference?.get() ?: run {
            Janus.log(
                "Cannot get consent values from JS, WebView reference is null.", LogLevel.ERROR)
            resultHandler(errorResult)
            return
        }

        val wrappedCallback = ConsentCallback(resultHandler, errorResult, this, webViewRef)

        val evaluateJsRunnable = EvaluateJsRunnable(webViewRef, "window.Janus.getFidesConsent();" , wrappedCallback , this)
        mainHandler.post(evaluateJsRunnable)
    }

    /**
     * Called by the WebView on a background thread, not on the main thread.
     */
    @JavascriptInterface
    fun postMessage(jsonPayload: String) {
        Janus.log("Received message from JS: $jsonPayload", LogLevel.VERBOSE)
        // Messages that arrive before setupBridge has run are discarded.
        val eventHandler = this.handler ?: run {
            Janus.log(
                "Received JS message but eventHandler is null (bridge might be torn down or not setup?). Discarding: $jsonPayload",
                LogLevel.ERROR
            )
            return
        }
        // Malformed JSON is logged separately. Any other failure, including one thrown by
        // listeners during handleJsEvent, is logged here and not thrown back into the WebView.
        try {
            val jsEvent = gson.fromJson(jsonPayload, JsEventPayload::class.java)

            val type = jsEvent.type
            // A null data field becomes an empty map, so the event still dispatches with its
            // defaults.
            val data = jsEvent.data ?: emptyMap() // Handle null payload gracefully

            if (type == null) {
                Janus.log(
                    "Received message from JS with missing 'type': $jsonPayload", LogLevel.ERROR
                )
                return // Cannot process without an event type
            }

            handleJsEvent(type, data, eventHandler)
        } catch (e: JsonSyntaxException) {
            Janus.log(
                "Failed to parse event JSON from JavaScript: $jsonPayload",
                LogLevel.ERROR,
                throwable = e
            )
        } catch (e: Exception) {
            Janus.log(
                "Error processing event from JavaScript: $jsonPayload",
                LogLevel.ERROR,
                throwable = e
            )
        }
    }
}
