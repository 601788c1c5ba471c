/*
 * Logs, at verbose level, the string returned by a JavaScript evaluation after a message is sent,
 * including null.
 */
package app.consent.experience

import android.webkit.ValueCallback
import com.elvavex.janussdk.android.Janus
import com.elvavex.janussdk.android.LogLevel

/**
 * Helper class for logging JavaScript evaluation results
 */
internal class ScriptResultLogger : ValueCallback<String?> {
    override fun onReceiveValue(value: String?) {
        Janus.log("JS evaluation result for sending message: $value", LogLevel.VERBOSE)
    }
}
