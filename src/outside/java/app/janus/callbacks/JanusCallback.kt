/*
 * A single TriFunction picks one of nine behaviours by caseIndex, casting the stored captured
 * object and the three arguments to the types that branch expects. Branches forward errors or
 * booleans to handlers, apply consent values, turn receipt-validation and entitlement replies into
 * results, listener calls or paywall modes, and finish a poller or close a job. Every branch but
 * case 1 returns UnitValue. Pairing a caseIndex with the wrong captured object or arguments fails
 * at the first cast with a ClassCastException.
 */
package app.janus.callbacks

import android.util.Log
import app.billing.BillingError
import app.billing.ErrorCode
import app.billing.ReceiptError
import app.billing.ValidatedReceipt
import app.callbacks.ResultHandler
import app.consent.experience.ControllerHolder
import app.dispatch.ReactiveCallback
import app.event.Event
import app.flow.Pipe
import app.flow.PipeEntry
import app.function.TriFunction
import app.paywall.GoogleValidationResponse
import app.paywall.model.EntitlementResult
import app.paywall.model.GetEntitlementResponse
import app.paywall.model.ValidateGoogleReceiptResponse
import app.paywall2.PaywallMode
import app.paywall2.PurchaseViewModel
import app.purchase.PurchaseManager
import app.result.Result
import app.result.UnitValue
import app.task.Config
import app.task.Job
import app.task.Poller
import app.util2.ErrorLogger
import com.elvavex.janussdk.android.Janus
import com.elvavex.janussdk.android.models.ConsentMethod

/**
 * captured is the target of the chosen branch, and caseIndex selects that branch; any value
 * outside 0 to 7 reaches the else branch.
 */
class JanusCallback(val captured: Any?, val caseIndex: Int) : TriFunction {

    /**
     * The config argument is not used; this constructor always selects case 5 for the given
     * poller.
     */
    constructor(poller: Poller, config: Config) : this(poller, 5)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (caseIndex) {
            // Forward the error
            0 -> {
                val handler = captured as ReactiveCallback
                val error = p1 as Throwable
                handler.invoke(error)
            }
            1 -> {
                val pipe = captured as Pipe
                val event = p1 as Event
                // This is the only branch whose result is not UnitValue; p2 is ignored here, and
                // p3 is passed first.
                return PipeEntry(p3, pipe, event)
            }
            // Consent update
            2 -> {
                val holder = captured as ControllerHolder
                val consentValues = p1 as Map<String, Boolean>
                val fidesString = p2 as String
                val consentMethod = p3 as String

                // An empty map skips the update; with no current experience or meta, an empty
                // string stands in for the version hash.
                if (consentValues.isNotEmpty()) {
                    val meta = Janus.currentExperience?.meta
                    holder.state.setConsent(consentValues, meta?.versionHash ?: "", fidesString, ConsentMethod.fromString(consentMethod))
                }
            }
            // Forward the boolean result
            3 -> {
                val callback = captured as ResultHandler
                val value = p1 as Boolean
                callback.invoke(Result(value = value))
            }
            // Receipt validation response
            4 -> {
                val callback = captured as ResultHandler
                val data = p2 as ValidateGoogleReceiptResponse?
                val error = p3 as BillingError?

                if (error != null) {
                    Log.d("n", "Error: $error")
                    callback.invoke(Result(value = ErrorLogger.wrap(error)))
                }

                // A missing data object or a null status produces a wrapped error result;
                // otherwise the status is passed on inside a GoogleValidationResponse.
                val status = data?.status
                if (status == null)
                {
                    Log.d("n", "Validate response null")
                    callback.invoke(Result(value = ErrorLogger.wrap(Error("validate response is null"))))
                }
                else
                {
                    Log.d("n", "Response: $status")
                    val response = GoogleValidationResponse(status = status)
                    callback.invoke(Result(value = response))
                }
            }
            // Clear the current holder and finish
            5 -> {
                val poller = captured as Poller
                // The poller's CURRENT entry is set to null before finish is called with a null
                // argument.
                Poller.CURRENT.set(poller, null)
                poller.finish(null)
            }
            // Close the job
            6 -> {
                val job = captured as Job
                job.close()
            }
            // Paywall availability
            7 -> {
                val viewModel = captured as PurchaseViewModel
                val canShow = p1 as Boolean
                val data = p2 as EntitlementResult?
                val error = p3 as BillingError?

                if (error != null) {
                    Log.d("o", "CanShowPaywallUI Error: $error")
                }

                // Only a GetEntitlementResponse can change purchaseState; when the user is
                // entitled, mode stays null and the state is left as it was.
                if (data is GetEntitlementResponse)
                {
                    val appUserId = PurchaseManager.appUserId
                    val mode: PaywallMode? = if (data.entitled) {
                        null
                    } else {
                        // Example: not entitled, reason SUBSCRIPTION_EXPIRED and an appUserId
                        // present gives KNOWN_LAPSED_SUBSCRIBER; the same reason with no appUserId
                        // gives UNKNOWN_LAPSED_SUBSCRIBER.
                        val expired = data.additionalInfo?.reason == "SUBSCRIPTION_EXPIRED"
                        if (appUserId != null) {
                            if (expired) PaywallMode.KNOWN_LAPSED_SUBSCRIBER else PaywallMode.KNOWN_NON_SUBSCRIBER
                        } else if (expired) {
                            PaywallMode.UNKNOWN_LAPSED_SUBSCRIBER
                        } else {
                            PaywallMode.UNKNOWN_NON_SUBSCRIBER
                        }
                    }
                    if (mode != null) {
                        viewModel.purchaseState = mode
                        Log.d("o", "CanShowPaywallUI Mode: ${mode.label}")
                    }
                }

                // This runs whatever the data or error, so canShow is published even when the
                // entitlement lookup returned an error.
                viewModel.canShowPaywall.update(null, canShow)
            }
            // Notify listeners of a validated receipt, otherwise pass on the relevant error
            else -> {
                val callback = captured as TriFunction
                val data = p2 as ValidateGoogleReceiptResponse?
                val error = p3 as BillingError?

                if (data != null && data.status == 1) {
                    for (listener in PurchaseManager.listeners) {
                        listener.onReceiptValidated(ValidatedReceipt(data))
                    }
                    callback.invoke(false, data, error)
                } else {
                    // A ReceiptError with code RECEIPT_NOT_FOUND, or any error that is not a
                    // ReceiptError, is passed on as null, so the callback sees true with no error.
                    val reported = if (error is ReceiptError && error.details.code != ErrorCode.RECEIPT_NOT_FOUND) error else null
                    callback.invoke(true, data, reported)
                }
            }
        }
        return UnitValue
    }
}
