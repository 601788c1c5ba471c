/*
 * Runs one of six behaviours, chosen by an integer mode; the first and second fields carry the
 * context each mode needs, while p1 and p2 are the call-time arguments. Modes 0 and 1 pass user
 * state through QueryEngine.process with a telemetry step built from a user id or a list. Mode 2
 * reports Janus SDK initialization to a result callback. Mode 3 chooses the direction of a consent
 * sync between Janus and Fides by comparing their update times. Mode 4 disposes of a removed
 * slot's value according to its kind, and any other mode stores fetched products and rebuilds the
 * subscription labels.
 */
package consent.sync

import android.util.Log
import billing.StoreProduct
import app.janus.callbacks.JanusCallback
import channel.ResultCallback
import com.elvavex.janussdk.android.Janus
import com.elvavex.janussdk.android.JanusError
import com.elvavex.janussdk.android.LogLevel
import composition.NodeCallback
import composition.ObserverHolder
import composition.ReusableObserver
import composition.ScopeHandle
import composition.SlotEditor
import composition.SlotOps
import engine.QueryEngine
import engine.StateInput
import app.query.UserState
import fides.ConsentSynchronizer
import lifecycle.RememberDispatcher
import plugin.JanusPlugin
import products.ProductsCallback
import subscription.SubscriptionViewModel
import app.telemetry.TelemetryLambda
import text.Templates
import vectors.ObjectVector
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Two-argument callback whose behaviour is selected by [mode]. */
@Suppress("UNCHECKED_CAST")
class ConsentSyncFunction(
    val mode: Int,
    val first: Any?,
    val second: Any?
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            0 -> {
                val controller = first as EngineController
                val userId = second as String
                val queryEngine = p1 as QueryEngine
                val userState = p2 as UserState
                val input = StateInput(userId, null, null, 14)
                return QueryEngine.process(userState, TelemetryLambda(input, queryEngine, userState, 3))
            }

            1 -> {
                val controller = first as EngineController
                val list = second as ArrayList<*>
                val queryEngine = p1 as QueryEngine
                val userState = p2 as UserState
                return QueryEngine.process(userState, TelemetryLambda(queryEngine, userState, list, 2))
            }

            2 -> {
                // Reports the result of the Janus SDK initialization back to the caller.
                val result = first as ResultCallback
                val plugin = second as JanusPlugin
                val success = p1 as Boolean
                val error: Throwable? = p2 as JanusError?
                if (success) {
                    result.success(true)
                } else {
                    plugin.pluginLogger.log("Janus SDK initialization failed", LogLevel.ERROR, null, error)
                    // A null error still reports INIT_ERROR, with "Unknown error" as the message.
                    result.error("INIT_ERROR", error?.message ?: "Unknown error", null)
                }
                return Unit
            }

            3 -> {
                // Decides which side holds the newer consent and synchronizes the other one.
                val synchronizer = first as ConsentSynchronizer
                val janusUpdatedAt = second as Date?
                val fidesUpdatedAt = p2 as Date?
                val bridge = synchronizer.bridge
                // A missing Fides time is logged as "nil"; otherwise it is formatted to the
                // millisecond in the US locale, and the pattern includes no time zone.
                val formatted = if (fidesUpdatedAt == null) {
                    "nil"
                } else {
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).format(fidesUpdatedAt)
                }
                val level = LogLevel.DEBUG
                Janus.log("Retrieved fidesUpdatedAt: $formatted", level)
                if (janusUpdatedAt != null && fidesUpdatedAt != null) {
                    // Only strictly newer Fides data pulls consent into Janus. Equal times fall to
                    // the else branch, so if both are 10:00:00.000, Janus consent is pushed to
                    // Fides.
                    if (fidesUpdatedAt.after(janusUpdatedAt)) {
                        Janus.log("Fides has more recent data, updating Janus", level)
                        bridge.fetchConsent(JanusCallback(synchronizer, 2))
                    } else {
                        Janus.log("Janus has more recent data, updating Fides", level)
                        bridge.pushConsent(null, Janus.consent)
                    }
                } else if (janusUpdatedAt != null) {
                    Janus.log("Only Janus has updatedAt timestamp, updating Fides", level)
                    bridge.pushConsent(null, Janus.consent)
                } else if (fidesUpdatedAt != null) {
                    Janus.log("Only Fides has updatedAt timestamp, updating Janus", level)
                    bridge.fetchConsent(JanusCallback(synchronizer, 2))
                } else {
                    Janus.log("Neither side has updatedAt timestamps, no sync needed", level)
                }
                return Unit
            }

            4 -> {
                // Releases or forgets the value stored in a removed slot.
                val dispatcher = first as RememberDispatcher
                val editor = second as SlotEditor
                val index = p1 as Int
                // Node callbacks are queued on the dispatcher's releasing vector instead of being
                // released here. Observer holders that wrap a ReusableObserver stay in their slot,
                // while other holders are removed and forgotten. Scope handles are removed and
                // released, and any other value is left alone.
                if (p2 is NodeCallback) {
                    (dispatcher.releasing as ObjectVector).add(p2)
                } else if (p2 is ObserverHolder) {
                    if (p2.wrapped !is ReusableObserver) {
                        SlotOps.removeData(editor, index, p2)
                        dispatcher.forget(p2)
                    }
                } else if (p2 is ScopeHandle) {
                    SlotOps.removeData(editor, index, p2)
                    p2.release()
                }
                return Unit
            }

            else -> {
                // Stores the fetched products and builds the yearly, monthly and savings labels.
                val viewModel = first as SubscriptionViewModel
                val callback = second as ProductsCallback
                val products = p1 as List<StoreProduct>
                val error = p2 as Error?
                viewModel.products = products
                // The period match ignores case, and the first match wins when several products
                // share a period. If none matches, the field becomes null and that plan's labels
                // are built from empty strings.
                viewModel.yearlyProduct = products.firstOrNull { it.period?.lowercase() == "year" }
                viewModel.monthlyProduct = products.firstOrNull { it.period?.lowercase() == "month" }

                val yearlyLabels = viewModel.yearlyLabels
                // A missing template or price formats as empty text, so the labels are still
                // updated rather than skipped.
                var yearlyTitle = Templates.format(
                    viewModel.yearlyPlan()?.title?.template ?: "",
                    arrayOf(viewModel.yearlyProduct?.price ?: "")
                )
                // allCaps applies only to the title; the subtitle keeps the template's casing.
                if (viewModel.yearlyPlan()?.title?.allCaps == true) {
                    yearlyTitle = yearlyTitle.uppercase()
                }
                val yearlySubtitle = Templates.format(
                    viewModel.yearlyPlan()?.subtitle?.template ?: "",
                    arrayOf(viewModel.yearlyProduct?.priceDetail ?: "")
                )
                yearlyLabels.updateState(null, Pair(yearlyTitle, yearlySubtitle))

                val monthlyLabels = viewModel.monthlyLabels
                var monthlyTitle = Templates.format(
                    viewModel.monthlyPlan()?.title?.template ?: "",
                    arrayOf(viewModel.monthlyProduct?.price ?: "")
                )
                if (viewModel.monthlyPlan()?.title?.allCaps == true) {
                    monthlyTitle = monthlyTitle.uppercase()
                }
                val monthlySubtitle = Templates.format(
                    viewModel.monthlyPlan()?.subtitle?.template ?: "",
                    arrayOf(viewModel.monthlyProduct?.priceDetail ?: "")
                )
                monthlyLabels.updateState(null, Pair(monthlyTitle, monthlySubtitle))

                // The savings badge is set only when savings() returns a value, so otherwise its
                // previous text stays in place.
                if (viewModel.savings() != null) {
                    val savingsLabel = viewModel.savingsLabel
                    val template = viewModel.yearlyPlan()?.badge?.template ?: ""
                    savingsLabel.setValue(Templates.format(template, arrayOf(viewModel.savings().toString())))
                }
                // An error is only logged; the labels and the callback still run with whatever
                // products were delivered.
                if (error != null) {
                    Log.d("o", "fetchProducts Error: $error")
                }
                // The callback runs last, after every view-model field and label has been updated.
                callback.invoke(products)
                return Unit
            }
        }
    }
}
