/*
 * Wraps a single ApiCallback and returns UnitValue.INSTANCE, except for kind 1, which passes back
 * the wrapped callback's BillingResult. Kind 1 is the only path that touches shared state. The
 * receipt path turns the first purchase in a list into a ReceiptInfo.
 */
package app.callbacks

import android.text.TextUtils
import com.android.billingclient.api.Purchase
import functional.ApiCallback
import state.BillingRequest
import state.BillingResult
import state.BillingState
import core.Result
import core.UnitValue
import collections.CollectionUtils2
import app.paywall.model.ReceiptInfo
import org.json.JSONObject

// kind selects the behaviour: 0 forwards a result payload, 1 registers the produced response id,
// anything else reports the first active purchase as a receipt.
class ReceiptCallback(val kind: Int, val callback: ApiCallback) : ApiCallback {
    override fun invoke(param: Any?): Any {
        when (kind) {
            0 -> {
                val payload = (param as Result).value
                callback.invoke(PayloadEvent(payload))
                return UnitValue.INSTANCE
            }
            1 -> {
                val response = callback.invoke(param as BillingRequest) as BillingResult
                // ids is replaced by the value add returns, so the read and the reassignment share
                // one lock to keep concurrent callbacks from dropping an id.
                synchronized(BillingState.lock) {
                    val accumulator = BillingState.ids
                    val responseId = response.getId()
                    BillingState.ids = accumulator.add(responseId)
                }
                return response
            }
            else -> {
                val feedback = param as List<*>
                val feedbackText = "Billing Client active purchases when fetching receipt: $feedback"
                println(feedbackText)
                // An empty list gives null here, which leads to ReceiptInfo.EMPTY.
                val purchase: Purchase? = CollectionUtils2.firstOrNull(feedback) as Purchase?
                if (purchase != null) {
                    val json: JSONObject = purchase.c
                    val receipt = purchase.b()
                    // optString yields an empty string for a missing key, and takeIf turns that
                    // into a null orderId.
                    val orderId = json.optString("orderId").takeIf { !TextUtils.isEmpty(it) }
                    val purchaseTime = json.optLong("purchaseTime")
                    val state = json.optInt("purchaseState", 1)
                    // Only a raw state of 4 maps to 2; any other value maps to 1, including the
                    // default 1 for a missing key, so 0 becomes 1 and 4 becomes 2.
                    val purchaseState = if (state != 4) 1 else 2
                    val productId = CollectionUtils2.first(purchase.a()) as String
                    val autoRenewing = json.optBoolean("autoRenewing")
                    val receiptInfo = ReceiptInfo(receipt, "google", orderId, purchaseTime, purchaseState.toString(), productId, autoRenewing)
                    callback.invoke(receiptInfo)
                } else {
                    callback.invoke(ReceiptInfo.EMPTY)
                }
                return UnitValue.INSTANCE
            }
        }
    }
}
