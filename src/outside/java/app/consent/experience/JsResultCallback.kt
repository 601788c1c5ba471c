package app.consent.experience

import android.webkit.ValueCallback
import com.elvavex.janussdk.android.Janus
import com.elvavex.janussdk.android.LogLevel

/**
 * A ValueCallback implementation for evaluateJavascript that logs the result of the evaluated script
 */
class JsResultCallback(
    private val source: String
) : ValueCallback<String> {

    /**
     * result is the script's final value as JSON, or null. It is only logged.
     */
    override fun onReceiveValue(result: String?) {
        Janus.log("Successfully evaluated JavaScript from $source. Result: $result", LogLevel.DEBUG)
    }
}
