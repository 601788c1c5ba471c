/*
 * Bridges a Flutter host API to a native paywall SDK. configure fills the global PaywallSdk
 * fields: API client, auth and device values, a Play Billing-backed store, the subscription
 * manager, a Ktor-based entitlement data source, preferences and delegate registration.
 * refreshBearerToken and showPaywall then use what configure installed. The SDK reports back
 * through the delegate methods, which convert products, purchases, errors and states into channel
 * types and post them to Flutter on the main dispatcher. loadingState is shared Compose state: it
 * is true only after a PurchaseInitiated update and is reset by every other update, by failures,
 * by showing the sheet and by dismissal.
 */
package app.paywall

import action.PendingAction
import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import billing.BillingStore
import client.ApiClient
import com.android.billingclient.api.BillingClient
import com.google.android.material.bottomsheet.BottomSheetDialog
import defaults.SdkDefaults
import entitlement.EntitlementAction
import entitlement.EntitlementQuery
import errors.AlreadySubscribedError
import errors.CustomError
import errors.NotConnectedError
import errors.NotInitializedError
import errors.PurchaseError
import errors.RequestTimeoutError
import errors.ServiceError
import errors.UnknownError
import events.SdkEventHandler
import handlers.PaywallCallback
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.ApiService
import paywallsdk.DefaultApiClient
import paywallsdk.PaywallSdk
import paywallsdk.PaywallSdkDelegate
import paywallsdk.PresentationContext
import paywallsdk.ServiceApiClient
import purchase.FetchingProductsFailedState
import purchase.ProductNotFoundState
import purchase.PurchaseInitiatedState
import purchase.PurchaseResponse
import purchase.PurchaseState
import purchase.PurchasedState
import purchase.StoreNotAvailableState
import app.paywall.model.SubscriptionProduct
import purchase.UserCancelledState
import repository.EntitlementRepository
import requests.RequestDefaults
import results.PurchasesResultHandler
import serialization.ApiJson
import storage.PreferenceStorage
import ui.PaywallSheet
import ui.ProductInitializer

/**
 * channel carries callbacks to Flutter. activity is reassigned by the plugin on attach and detach;
 * while it is null, showPaywall does nothing.
 */
class PaywallController(
    val context: Context,
    val channel: PaywallApi,
    var activity: Activity?,
) : PaywallHostApi, PaywallSdkDelegate {
    /**
     * Only a placeholder until configure picks the real client and publishes it to PaywallSdk.
     */
    var apiClient: ApiClient = DefaultApiClient()
    /**
     * Filled by configure through toSet, so duplicate ids from the config collapse; it feeds both
     * the billing store and the paywall sheet.
     */
    var productIds: Set<String> = emptySet()
    /**
     * Compose state read by the paywall UI; set true only by onPurchaseStateUpdated for
     * PurchaseInitiated.
     */
    val loadingState: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Must run before the other methods, since they read PaywallSdk fields set here. The order
     * inside matters: PaywallSdk.apiClient is assigned before the HTTP client reads it back with
     * !!, and the billing store is linked before the subscription manager is published.
     */
    fun configure(config: PaywallConfig) {
        val appContext = context.applicationContext
        com.uber.rxdogtag.p_2.d = appContext

        // The custom flag points the SDK at an explicit service URL
        apiClient = if (config.useCustomService) {
            // The second argument is passed through unchanged.
            ServiceApiClient("https://subscription-service.example/", 4)
        } else {
            DefaultApiClient()
        }

        // Set product IDs
        productIds = config.productIds.toSet()

        // Moving this below the HttpClient setup would make the !! read further down throw.
        PaywallSdk.apiClient = apiClient
        PaywallSdk.bearerToken = config.bearerToken
        PaywallSdk.brand = config.brand
        PaywallSdk.appVersion = config.appVersion
        PaywallSdk.deviceId = config.deviceId

        // Billing store backed by a Play Billing client
        val billingStore = BillingStore()
        // The store starts with the configured ids and no loaded products.
        billingStore.productIds = productIds.toList()
        billingStore.products = emptyList()
        // Every purchase update from Play Billing is routed into the store. Play Billing requires
        // enablePendingPurchases before build.
        val billingClient = BillingClient.newBuilder(com.uber.rxdogtag.p_2.d)
            .setListener { billingResult, purchases ->
                billingStore.onPurchasesUpdated(billingResult, purchases)
            }
            .enablePendingPurchases()
            .build()
        billingStore.billingClient = billingClient
        // The client is stored on the billing store before startConnection. startConnection
        // returns at once and reports its result through the callback object.
        billingClient.startConnection(io.reactivex.internal.functions.f_2(billingStore, 14))

        // Initialize subscription manager
        val subscriptionManager = io.flutter.plugin.platform.t_2()
        // The store and the manager reference each other, and both links are set before the
        // manager becomes visible through PaywallSdk.
        subscriptionManager.J = billingStore
        billingStore.subscriptionManager = subscriptionManager
        PaywallSdk.subscriptionManager = subscriptionManager

        // Reads back the client assigned above, so it is non-null here.
        val environment = PaywallSdk.apiClient!!
        val httpClient = HttpClient(OkHttp) {
            install(Tf.h_2.c, PaywallCallback(19))
            install(Sf.g_2.b, RequestDefaults(environment, 23))
        }
        // One data source over a single ApiService and the shared JSON config backs every
        // entitlement and receipt reader, writer and the repository below.
        val entitlementDataSource = io.reactivex.internal.functions.f_2(ApiService(httpClient, ApiJson.json), 17)
        PaywallSdk.entitlementDataSource = entitlementDataSource
        // The same two types serve entitlement and receipt access, told apart only by their second
        // argument.
        PaywallSdk.entitlementReader = EntitlementQuery(entitlementDataSource, 0)
        PaywallSdk.entitlementWriter = EntitlementAction(PaywallSdk.entitlementDataSource, 0)
        PaywallSdk.entitlementRepository = EntitlementRepository(PaywallSdk.entitlementDataSource)
        PaywallSdk.receiptReader = EntitlementQuery(PaywallSdk.entitlementDataSource, 1)
        PaywallSdk.receiptWriter = EntitlementAction(PaywallSdk.entitlementDataSource, 1)

        // Initialize preference storage
        PaywallSdk.preferenceStorage = PreferenceStorage(com.uber.rxdogtag.p_2.d)
        PaywallSdk.defaults = SdkDefaults(9)
        PaywallSdk.setEventHandler(SdkEventHandler(11))
        // Registers this controller so the SDK's purchase callbacks reach the overrides below.
        PaywallSdk.delegates.add(this)

        // Update subscription manager with current context
        val presentationContext = PresentationContext(activity)
        // Built from activity as it is when configure runs. Later reassignments of activity by the
        // plugin do not rebuild it.
        PaywallSdk.subscriptionManager.K = presentationContext
    }

    /**
     * Stores the token first, then reads any pending action from preferences and matches it
     * against PendingAction.value. Only LINK_RECEIPT causes work: it fetches current purchases
     * through the billing store. A stored value with no matching entry is logged and nothing else
     * happens.
     */
    fun refreshBearerToken(bearerToken: String?) {
        PaywallSdk.bearerToken = bearerToken

        // Log the pending action and its matching value from the PendingAction enum
        val pendingActionValue =
            PaywallSdk.preferenceStorage.preferences.getString("paywall_pending_action", null) ?: ""
        println("Pending Action: $pendingActionValue")
        val pendingActionMatch =
            PendingAction.entries.firstOrNull { it.value == pendingActionValue }
        if (pendingActionMatch != null) {
            println(pendingActionMatch)

            // Only proceed if we have a bearer token
            if (PaywallSdk.bearerToken == null) {
                println(
                    "Though there is a pending action, we don't have the bearer token. Will not execute the pending action.",
                )
                return
            }

            // Execute the pending action
            if (pendingActionMatch == PendingAction.LINK_RECEIPT) {
                val subscriptionManager = PaywallSdk.subscriptionManager
                val onPurchasesFetched = PaywallCallback(18)
                println("Fetching current purchases")
                (subscriptionManager.J as BillingStore).fetchPurchases(
                    PurchasesResultHandler(1, onPurchasesFetched, subscriptionManager),
                )
                return
            }
        }
    }

    /**
     * Needs a current activity. It shows a bottom sheet hosting the Compose PaywallSheet, and on
     * any dismissal it resets loading and notifies Flutter.
     */
    fun showPaywall(delegate: PaywallOptions) {
        val activity = activity
        if (activity == null) {
            Log.e("n", "Cannot show paywall: Activity is null")
            return
        }
        Log.d("n", "Showing paywall")
        Log.d("n", "Paywall product identifiers: $productIds")
        Log.d("n", "Hiding loading indicator")
        // Clears any leftover loading flag before the sheet appears.
        loadingState.value = false
        val productInitializer = ProductInitializer(productIds)

        val bottomSheet = BottomSheetDialog(activity)

        // Create Compose view
        val composeView = ComposeView(activity)
        composeView.setContent {
            // The dialog itself is passed in so the sheet content can act on it.
            PaywallSheet(this, productInitializer, delegate, bottomSheet)
        }

        bottomSheet.setContentView(composeView)

        // Set up dismissal callback
        bottomSheet.setOnDismissListener {
            Log.d("n", "Hiding loading indicator")
            loadingState.value = false
            channel.onPaywallDismissed()
        }

        val behavior = bottomSheet.behavior
        behavior.H(true)

        // Show bottom sheet
        bottomSheet.show()
    }

    /**
     * Copies the product field by field into the channel type. A null purchaseId is sent as an
     * empty string.
     */
    override fun onProductPurchased(product: SubscriptionProduct, purchase: PurchaseResponse) {
        Log.d(
            "n",
            "didPurchaseProduct: $product $purchase",
        )

        val pigeonProduct = PaywallProduct(
            productId = product.productId,
            title = product.title,
            description = product.description,
            displayName = product.displayName,
            displayPrice = product.displayPrice,
            price = product.price,
            subscriptionPeriod = product.subscriptionPeriod,
            introductoryPrice = product.introductoryPrice,
        )

        val pigeonPurchase = PaywallPurchase(
            purchaseId = purchase.purchaseId ?: "",
        )

        // Flutter platform channels must be called on the platform thread, so the call is posted
        // to Dispatchers.Main; each call creates its own scope.
        CoroutineScope(Dispatchers.Main).launch {
            channel.onProductPurchased(
                product = pigeonProduct,
                purchase = pigeonPurchase,
            )
        }
    }

    /**
     * A null error returns before anything else, leaving loadingState unchanged. Otherwise the
     * error becomes a type and message pair, e.g. NotConnectedError becomes "NotConnected" and "No
     * internet connection", and loading is hidden.
     */
    override fun onPurchaseFailed(error: PurchaseError?) {
        if (error == null) return

        Log.d("n", "didFailToPurchase: $error")

        val (errorType, errorMessage) = when (error) {
            is UnknownError -> "Unknown" to error.cause.toString()
            is ServiceError -> "DeemError" to (error.error.message ?: "")
            is CustomError -> "Custom" to error.message.toString()
            is NotInitializedError -> "NotInitialized" to "Paywall not initialized"
            is AlreadySubscribedError -> "AlreadySubscribed" to error.details.toString()
            is NotConnectedError -> "NotConnected" to "No internet connection"
            is RequestTimeoutError -> "RequestTimeout" to "Request timed out"
        }

        Log.d("n", "Hiding loading indicator")
        loadingState.value = false

        CoroutineScope(Dispatchers.Main).launch {
            channel.onPurchaseFailed(
                errorType = errorType,
                errorMessage = errorMessage,
            )
        }
    }

    /**
     * Maps each state to a type name, an optional product and an optional error string. A null
     * state is logged and then throws NoWhenBranchMatchedException, so nothing is forwarded and
     * loading stays as it was.
     */
    override fun onPurchaseStateUpdated(state: PurchaseState?) {
        Log.d("n", "didUpdatePurchaseState: $state")

        val (stateType, purchaseState, error) = when (state) {
            is UserCancelledState -> Triple("UserCancelled", null, null)
            is StoreNotAvailableState -> Triple("StoreNotAvailable", null, null)
            is ProductNotFoundState -> Triple("ProductNotFound", null, null)
            is PurchasedState -> {
                val pigeonProduct = PaywallProduct(
                    productId = state.product.productId,
                    title = state.product.title,
                    description = state.product.description,
                    displayName = state.product.displayName,
                    displayPrice = state.product.displayPrice,
                    price = state.product.price,
                    subscriptionPeriod = state.product.subscriptionPeriod,
                    introductoryPrice = state.product.introductoryPrice,
                )
                Triple("Purchased", pigeonProduct, null)
            }

            is PurchaseInitiatedState -> {
                // A missing or non-String "product" parameter becomes an empty string.
                val productId = state.parameters["product"] as? String ?: ""
                val pigeonProduct = PaywallProduct(null, null, null, productId, null, null, null, null)
                Triple("PurchaseInitiated", pigeonProduct, null)
            }

            is FetchingProductsFailedState -> {
                // Stays null when "error" is missing or not a String.
                val errorMessage = state.parameters["error"] as? String
                Triple("FetchingProductsFailed", null, errorMessage)
            }

            null -> throw NoWhenBranchMatchedException()
        }

        // Only PurchaseInitiated turns loading on; every other state turns it off.
        if (stateType == "PurchaseInitiated") {
            Log.d("n", "Showing loading indicator")
            loadingState.value = true
        } else {
            Log.d("n", "Hiding loading indicator")
            loadingState.value = false
        }

        CoroutineScope(Dispatchers.Main).launch {
            channel.onPurchaseStateUpdated(
                stateType = stateType,
                purchaseState = purchaseState,
                error = error,
            )
        }
    }

    companion object {
        const val IDLE = 0
    }
}
