/*
 * Routes an incoming platform message to paywall or purchase work, with the branch fixed by caseId
 * at construction, so each instance serves one message kind. Arguments arrive as a list whose
 * first element is cast to the expected type. Some branches answer through a ResultHandler wrapped
 * around the ContactSubscriptionHandler, either at once with a failure or by passing it to
 * PurchaseManager. Other branches run synchronously and deliver a list through deliverResult. The
 * shared PurchaseManager state decides several paths, so branch 7 changes how later calls to
 * branch 3 behave.
 */
package app.paywall

import android.util.Log
import app.adapters.CallbackAdapter
import app.billing.ResultCode
import app.callbacks.ResultHandler
import app.errors.ConfigurationException
import app.listeners.FetchListener
import app.messaging.MessageHandler
import app.purchase.PurchaseManager
import app.purchase.RestoreCallback
import app.subscriptions.ContactSubscriptionHandler
import app.tasks.PendingTask

/**
 * The service is used only by branches 5, 6 and 8.
 */
internal class PaywallHandler(private val service: HasPaywallServices, private val caseId: Int) : MessageHandler {

    override fun dispatch(o: Any?, p: ContactSubscriptionHandler) {
        when (caseId) {
            // Branches 0, 1 and 4 answer at once with a failure and never touch PurchaseManager.
            0 -> {
                val callback = ResultHandler(p, 2)
                callback(Result.failure(Exception("Not yet implemented")))
            }

            1 -> {
                val callback = ResultHandler(p, 6)
                callback(Result.failure(Exception("Apple receipt validation not supported on Android")))
            }

            2 -> {
                val callback = ResultHandler(p, 4)
                val adapter = CallbackAdapter(callback, 4)
                // When billing is not ready, the adapter is told NOT_READY directly instead of a
                // task being queued.
                if (!PurchaseManager.isReady()) {
                    adapter.onResult(null, null, ResultCode.NOT_READY)
                } else {
                    PurchaseManager.execute(PendingTask(adapter, 2))
                }
            }

            3 -> {
                val callback = ResultHandler(p, 8)
                val adapter = CallbackAdapter(callback, 3)
                // With currentUser set, the entitlement state is fetched. Otherwise the code falls
                // back to branch 2's ready check, with the adapter wrapped once more.
                if (PurchaseManager.currentUser != null) {
                    PurchaseManager.fetchEntitlementState(FetchListener(adapter, 11))
                } else {
                    if (PurchaseManager.billingClient == null) {
                        // A missing billingClient escapes dispatch as a ConfigurationException and
                        // never reaches p.
                        throw ConfigurationException(false)
                    }
                    val fallbackAdapter = CallbackAdapter(adapter, 8)
                    if (!PurchaseManager.isReady()) {
                        fallbackAdapter.onResult(null, null, ResultCode.NOT_READY)
                    } else {
                        PurchaseManager.execute(PendingTask(fallbackAdapter, 2))
                    }
                }
            }

            4 -> {
                // The argument is cast even though the reply is a fixed failure, so a wrong type
                // throws ClassCastException before p hears anything.
                val request = (o as List<Any?>)[0] as LinkReceiptRequest
                val callback = ResultHandler(p, 7)
                callback(Result.failure(Exception("Apple receipt linking not supported on Android")))
            }

            5 -> {
                // The cast sits outside the try, so a malformed argument throws from dispatch
                // instead of being reported in the error list.
                val s = (o as List<Any?>)[0] as String
                var list: List<Any?>
                try {
                    service.handlePendingAction(s)
                    list = listOf(null)
                } catch (e: Throwable) {
                    if (e is PaywallException)
                        list = listOf(e.code, e.message, e.extra)
                    else
                        list = listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: ${e.cause}, Stacktrace: ${Log.getStackTraceString(e)}"
                        )
                }
                // Success is a one-element list holding null, against three elements for an error.
                p.deliverResult(list)
            }

            6 -> {
                val config = (o as List<Any?>)[0] as InitializationConfig
                var list: List<Any?>
                try {
                    service.configure(config)
                    list = listOf(null)
                } catch (e: Throwable) {
                    if (e is PaywallException)
                        list = listOf(e.code, e.message, e.extra)
                    else
                        list = listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: ${e.cause}, Stacktrace: ${Log.getStackTraceString(e)}"
                        )
                }
                p.deliverResult(list)
            }

            7 -> {
                var list: List<Any?>
                try {
                    // After this reset currentUser is null, so branch 3 takes its billingClient
                    // fallback until a user is set again.
                    PurchaseManager.config = null
                    PurchaseManager.currentUser = null
                    PurchaseManager.listeners.clear()
                    list = listOf(null)
                } catch (e: Throwable) {
                    if (e is PaywallException)
                        list = listOf(e.code, e.message, e.extra)
                    else
                        list = listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: ${e.cause}, Stacktrace: ${Log.getStackTraceString(e)}"
                        )
                }
                p.deliverResult(list)
            }

            8 -> {
                val themes = (o as List<Any?>)[0] as PaywallThemes
                var list: List<Any?>
                try {
                    service.setPaywallThemes(themes)
                    list = listOf(null)
                } catch (e: Throwable) {
                    if (e is PaywallException)
                        list = listOf(e.code, e.message, e.extra)
                    else
                        list = listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: ${e.cause}, Stacktrace: ${Log.getStackTraceString(e)}"
                        )
                }
                p.deliverResult(list)
            }

            9 -> {
                var list: List<Any?>
                try {
                    // With a billingClient present, this branch only prints a notice and still
                    // reports success. Without one, a RestoreCallback gets NOT_READY or is queued,
                    // using branch 2's ready check.
                    if (PurchaseManager.billingClient != null) {
                        println("Restore subscription doesn't have any effect on Android platform. Please avoid calling this method.")
                    } else {
                        val restoreCallback = RestoreCallback()
                        if (!PurchaseManager.isReady()) {
                            restoreCallback.onResult(null, null, ResultCode.NOT_READY)
                        } else {
                            PurchaseManager.execute(PendingTask(restoreCallback, 1))
                        }
                    }
                    list = listOf(null)
                } catch (e: Throwable) {
                    if (e is PaywallException)
                        list = listOf(e.code, e.message, e.extra)
                    else
                        list = listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: ${e.cause}, Stacktrace: ${Log.getStackTraceString(e)}"
                        )
                }
                p.deliverResult(list)
            }

            10 -> {
                var list: List<Any?>
                try {
                    // Nothing here throws, so this branch always delivers the success list.
                    list = listOf(null)
                } catch (e: Throwable) {
                    if (e is PaywallException)
                        list = listOf(e.code, e.message, e.extra)
                    else
                        list = listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: ${e.cause}, Stacktrace: ${Log.getStackTraceString(e)}"
                        )
                }
                p.deliverResult(list)
            }

            11 -> {
                val callback = ResultHandler(p, 3)
                // The fetch result reaches p through the ResultHandler inside the FetchListener.
                PurchaseManager.fetchEntitlement(FetchListener(callback, 5))
            }

            12 -> {
                val s = (o as List<Any?>)[0] as String
                // The cast is outside any try, so a non-string argument throws from dispatch. p is
                // not used in this branch.
                PurchaseManager.purchase(s)
            }

            else -> {
                // Any caseId outside 0 to 12 lands here and fetches the entitlement state,
                // answering through p.
                val callback = ResultHandler(p, 5)
                PurchaseManager.fetchEntitlementState(FetchListener(callback, 4))
            }
        }
    }
}
