/*
 * Dispatches on kind. Kind 0 passes a Throwable to RequestErrorHandler.reportError, using success
 * as its flag. Any other kind reads a PayloadEvent: a failure is logged, and a success turns its
 * list of strings into Uris for a WebView ValueCallback.
 */
package app.dispatch4

import app.callbacks.KnownNonSubscriberActionCompanion
import app.callbacks.PayloadEvent
import android.net.Uri
import android.webkit.ValueCallback

class ResultCallbackAction(
    val kind: Int,
    val owner: Any,
    val target: Any,
    val success: Boolean,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            (owner as RequestErrorHandler).reportError(success, (target as () -> String), (value as Throwable))
            Unit
        }
        else -> {
            val handler = owner as KnownNonSubscriberActionCompanion
            val callback = target as ValueCallback<Array<Uri>>
            val payload = value as PayloadEvent
            // Uris are delivered only when success is true; otherwise the callback is not invoked
            // with the result.
            if (payload.isFailure) {
                handler.dependencies.billingLogger.logError(payload.error!!)
            } else {
                (payload.value as List<String>?)!!.let { uriStrings ->
                    if (success) callback.onReceiveValue(Array(uriStrings.size) { index -> Uri.parse(uriStrings[index]) })
                }
            }
            null
        }
    }
}
