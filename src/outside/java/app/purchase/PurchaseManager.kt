/*
 * Acts as the process-wide purchase hub: callers assign its use cases, storage and identifiers,
 * then call entry points that start coroutines and report back through callbacks or the registered
 * listeners. Every entry point except processProduct first checks isInitialized. When that check
 * fails it reports NotInitializedError, or null for refreshPaywall, and launches no work. Receipt
 * linking ties the pieces together: savePendingLink sets a pending-link mark in preferences when
 * the user is unauthenticated, and onLinkReceiptResponse clears that mark on success before
 * notifying listeners.
 */
package app.purchase

import android.os.Build
import app.automation.AutomationDatabase
import app.billing.ProductCatalog
import app.paywall.client.PaywallClient
import app.paywall.model.GetEntitlementResponse
import app.paywall.model.LinkReceiptResponse
import app.paywall.model.PurchaseInitiated
import app.paywall.model.Purchased
import app.paywall.model.SubscriptionProduct
import app.paywall.usecase.GoogleUseCase
import app.paywall.usecase.PaywallUseCase
import app.purchase.result.NotInitializedError
import app.purchase.result.PurchaseError
import app.purchase.result.PurchaseErrorCode
import app.purchase.result.StatusError
import app.storage.keychain.KeychainStorage
import app.storage.preferences.PreferenceStorage
import io.flutter.plugin.platform.t_2
import io.reactivex.internal.functions.f_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import paywall.data.request.LinkGoogleReceiptPayload

object PurchaseManager {

    lateinit var getEntitlementUseCase: PaywallUseCase
    lateinit var validateAppleReceiptUseCase: PaywallUseCase
    lateinit var validateGoogleReceiptUseCase: GoogleUseCase
    lateinit var googleUseCase: GoogleUseCase
    lateinit var preferenceStorage: PreferenceStorage
    lateinit var keychainStorage: KeychainStorage
    var billingClient: PaywallClient? = null

    /**
     * Shared by all entry points and by ReceiptResultHandler, so purchase events fan out to every
     * registered listener in insertion order. It is a plain mutable set that is read from
     * background dispatcher threads.
     */
    @JvmField val listeners = mutableSetOf<PurchaseListener>()

    var disposable: f_2? = null

    lateinit var packageName: String
    lateinit var appClientId: String
    var stateStore: AutomationDatabase? = null
    var appUserId: String? = null
    lateinit var origin: String
    lateinit var subscriptionManager: t_2

    internal val androidInfo = Android(
        version = Build.VERSION.SDK_INT.toString()
    )

    fun getProducts(callback: (List<SubscriptionProduct>, PurchaseError?) -> Unit) {
        // Bail if we are not initialized
        if (!isInitialized()) {
            callback(emptyList(), NotInitializedError)
            return
        }
        // A new CoroutineScope is created on each call and never kept. The launched job cannot be
        // cancelled from here, and the callback runs off the caller's thread.
        CoroutineScope(Dispatchers.Default).launch {
            (subscriptionManager.J as ProductCatalog).queryProducts { products -> callback(products, null) }
        }
    }

    fun getEntitlement(callback: (GetEntitlementResponse?, PurchaseError?) -> Unit) {
        // Bail if we are not initialized
        if (!isInitialized()) {
            callback(null, NotInitializedError)
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            entitlementCoroutine(callback = callback)
        }
    }

    /**
     * Only billingClient is tested, not the lateinit fields, so reading one that was never
     * assigned still throws.
     */
    fun isInitialized(): Boolean {
        return billingClient != null
    }

    fun purchaseProduct(productId: String) {
        val listeners = this.listeners

        // Bail if we are not initialized
        if (!isInitialized()) {
            listeners.forEach { it.onError(NotInitializedError) }
            return
        }

        // Listeners hear PurchaseInitiated before the purchase coroutine starts, so they get it
        // even if that coroutine later fails.
        listeners.forEach { it.onPurchased(PurchaseInitiated(mapOf("product" to productId))) }
        CoroutineScope(Dispatchers.Default).launch {
            purchaseCoroutine(productId)
        }
    }

    fun onLinkReceiptResponse(
        receipt: String,
        subscription: SubscriptionProduct,
        response: LinkReceiptResponse?,
        error: PurchaseError?
    ) {
        println("LinkReceiptResponse: $response")
        println("LinkReceiptError: $error")

        val listeners = this.listeners

        // Success needs a response, no transport error and no error inside the response. The
        // pending-link mark is then cleared, and listeners get onPurchased followed by onLinked.
        if (response != null && error == null) {
            val responseError = response.error
            if (responseError == null) {
                // Requires the keychain storage to be set up
                keychainStorage
                preferenceStorage.preferences.edit().remove("paywall_pending_action").apply()
                listeners.forEach { it.onPurchased(Purchased(subscription, receipt)) }
                listeners.forEach { it.onLinked(subscription, response) }
                return
            }
            listeners.forEach { it.onError(StatusError(responseError)) }
            return
        }

        // Only an UNAUTHENTICATED status error records the pending-link mark; other errors are
        // just forwarded.
        if (error is StatusError && error.status.code == PurchaseErrorCode.UNAUTHENTICATED) {
            savePendingLink(subscription)
        }

        // If both response and error are null, listeners receive onError(null).
        listeners.forEach { it.onError(error) }
    }

    fun linkReceipt(payload: LinkGoogleReceiptPayload, callback: (LinkReceiptResponse?, PurchaseError?) -> Unit) {
        // Bail if we are not initialized
        if (!isInitialized()) {
            callback(null, NotInitializedError)
            return
        }

        println("Linking receipt with payload: $payload")

        // Link the receipt to the user
        CoroutineScope(Dispatchers.IO).launch {
            linkGoogleReceiptCoroutine(payload, callback)
        }
    }

    fun processProduct(subscription: SubscriptionProduct, token: String) {
        CoroutineScope(Dispatchers.IO).launch {
            processProductCoroutine(token, subscription)
        }
    }

    fun refreshPaywall(callback: (Any?) -> Unit) {
        // Bail if we are not initialized
        if (!isInitialized()) {
            callback(null)
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            refreshPaywallCoroutine(callback)
        }
    }

    fun savePendingLink(subscription: SubscriptionProduct) {
        Json.encodeToString(SubscriptionProduct.serializer(), subscription)
        // Requires the keychain storage to be set up
        keychainStorage
        // Sets the key that onLinkReceiptResponse removes after a successful link, so the mark
        // stays in preferences until a link succeeds.
        preferenceStorage.preferences.edit().putString("paywall_pending_action", "link_receipt").apply()
    }
}
