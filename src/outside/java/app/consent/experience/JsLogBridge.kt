/*
 * Receives log calls from WebView JavaScript through @JavascriptInterface. It parses the JSON with
 * Gson into a JsLogPayload and forwards the message to Janus.log with a "JS: " prefix and a level
 * taken from the payload's type. The payload data is turned into a string map. Parse and
 * processing failures are logged with the raw payload instead of being thrown back to JavaScript.
 */
package app.consent.experience

import android.webkit.JavascriptInterface
import com.elvavex.janussdk.android.Janus
import com.elvavex.janussdk.android.LogLevel
import com.elvavex.janussdk.android.webview.JsLogPayload
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class JsLogBridge {
    private val gson = Gson()

    @JavascriptInterface
    fun log(jsonPayload: String) {
        try {
            // If Gson yields null, for example for an empty string, the next property access
            // throws, and the generic catch logs it.
            val payload = gson.fromJson(jsonPayload, JsLogPayload::class.java)
            val logMessage = payload.message ?: "(No message)"
            // Lowercasing maps "ERROR" to error, and a missing type falls back to debug.
            val logType = payload.type?.lowercase() ?: "debug"
            val attrs = toStringMap(payload.data)

            when (logType) {
                "error" -> Janus.log("JS: $logMessage", LogLevel.ERROR, attrs)
                "warn", "warning" -> Janus.log("JS: $logMessage", LogLevel.WARNING, attrs)
                "info" -> Janus.log("JS: $logMessage", LogLevel.INFO, attrs)
                else -> Janus.log("JS: $logMessage", LogLevel.DEBUG, attrs)
            }
        } catch (e: JsonSyntaxException) {
            // This catch comes before the generic Exception catch, so malformed JSON gets its own
            // message.
            Janus.log("Failed to parse log JSON from JavaScript: $jsonPayload", LogLevel.ERROR, error = e)
        } catch (e: Exception) {
            Janus.log("Error processing log from JavaScript: $jsonPayload", LogLevel.ERROR, error = e)
        }
    }

    companion object {
        private fun toStringMap(data: Any?): Map<String, String>? {
            if (data == null) return null
            if (data is Map<*, *>) {
                return try {
                    // Keys and values are stringified, so null becomes "null", and keys that
                    // stringify the same keep the last value.
                    data.entries.associate { it.key.toString() to it.value.toString() }
                } catch (e: Exception) {
                    null
                }
            }
            // Non-map data is wrapped, so "x" becomes {value="x", type="String"}.
            return mapOf("value" to data.toString(), "type" to data.javaClass.simpleName)
        }
    }
}
