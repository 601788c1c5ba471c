/*
 * Runs one of three result callbacks chosen by kind, with four captured values whose types depend
 * on kind. Kinds 0 and 1 are the error and success callbacks of IdentityManager.setIdentity. Kind
 * 0 reports a persistence failure with the tag, identity, priority and expiry. Kind 1 logs the
 * persist result and passes a PersistIdentityCoroutine to Ei.E_2.A, with kind 0 for AlreadyExpired
 * and kind 1 otherwise. The remaining kind takes a fides string returned from script and posts a
 * runnable on the controller's handler that evaluates the Janus consent script with a
 * FidesConsentCallback.
 */
package app.identity

import android.webkit.WebView
import com.elvavex.janussdk.android.Janus
import com.elvavex.janussdk.android.LogLevel
import janus.EvaluateScriptRunnable
import janus.FidesConsentCallback
import janus.JanusController
import java.io.Serializable
import java.util.Date
import logext.LoggerExtensions
import network.IndexedCallback

class IdentifyCallbacks(
    val owner: Any?,
    val first: Any?,
    val second: Any?,
    val third: Serializable?,
    val fourth: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    // kind selects which of the merged callbacks this instance runs
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val manager = owner as IdentityManager
                val tag = first as String
                val identity = second as String
                val priority = third as Int?
                val expiry = fourth as Date?

                val throwable = o as Throwable

                // A missing priority prints as Lowest and a missing expiry as Never, so null and
                // null give "priority Lowest; expires Never".
                manager.errorReporter.report(
                    "Unable to persist identity for $tag: $identity - priority ${priority ?: "Lowest"}; expires ${expiry ?: "Never"}",
                    throwable,
                )
            }
            1 -> {
                val manager = owner as IdentityManager
                val scope = manager.scope
                val logger = manager.logger
                val tag = first as String
                val identity = second as String
                val priority = third as Int?
                val expiry = fourth as Date?

                val result = o as PersistResult?

                when (result) {
                    // A null result falls into the else branch, so it is handled like a success.
                    PersistResult.AlreadyExpired -> {
                        LoggerExtensions.debug(logger, PersistLogMessage(tag, identity, priority, expiry, 0))
                        Ei.E_2.A(scope, null, PersistIdentityCoroutine(manager, identity, tag, priority, expiry, null, 0), 3)
                    }
                    else -> {
                        LoggerExtensions.debug(logger, PersistLogMessage(tag, identity, priority, expiry, 1))
                        Ei.E_2.A(scope, null, PersistIdentityCoroutine(manager, identity, tag, priority, expiry, null, 1), 3)
                    }
                }
            }
            else -> {
                val controller = owner as JanusController
                val view = first as WebView
                val values = second as Map<*, *>
                val ref = third as Vg.r_2
                val callback = fourth as IndexedCallback

                val fidesString = o as String?
                val fides = fidesString ?: ""
                // After the warning, processing still continues with an empty fides string.
                if (fidesString == null) {
                    Janus.log("Failed to get fidesString from JS (null result).", LogLevel.WARNING)
                }
                val consentCallback = FidesConsentCallback(values, fides, ref, callback)
                controller.handler.post(
                    EvaluateScriptRunnable(view, "window.Janus.getFidesConsentMethod();", consentCallback, controller, 0)
                )
            }
        }
        return Unit
    }
}
