/*
 * Purchase result variant holding an optional metadata map whose values may be null.
 */
package app.paywall.model

import app.paywall.purchase.PurchaseResult

data class PurchaseInitiated(val meta: Map<String, Any?>?) : PurchaseResult()
