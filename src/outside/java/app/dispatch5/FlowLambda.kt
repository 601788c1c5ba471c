/*
 * Implements a single two-argument function object whose behaviour is chosen by caseIndex, and the
 * branches do unrelated jobs: delimiter searches over text, a fold over coroutine context elements
 * that checks where an emission came from, adapters that turn entitlement and subscription-product
 * replies into Result callbacks, handling of change sets that feeds scopes, a channel and a
 * pending accumulator, a web-view sync trigger, and a query step. Each branch casts captured,
 * first and second to the types it expects, so whoever builds the object must pair a caseIndex
 * with matching values or the cast throws ClassCastException. The class holds no mutable state of
 * its own; what branches share lives in the captured object or in PurchaseManager's static
 * members.
 */
package app.dispatch5

import android.util.Log
import app.billing.CallbackLambda
import app.callbacks.ResultHandler
import app.consent.experience.ResultCallbackAdapter
import consent.sync.EngineController
import app.dispatch.DispatchLambda
import app.events.WebViewSynchronizer
import app.janus.callbacks.JanusCallback
import app.paywall.Entitlement
import app.paywall.PaywallSubscriptionProduct
import app.paywall.model.FetchingProductsFailed
import app.paywall.model.GetEntitlementResponse
import app.paywall.model.SubscriptionProduct
import app.paywall.result.EntitlementResult
import app.paywall.result.NotInitializedError
import app.paywall.result.PaywallError
import app.provider.MessageSupplier
import app.purchase.PurchaseManager
import app.query.PartialEnvironment
import app.query.QueryStateHandler
import app.query.UserState
import app.telemetry.TelemetryLambda
import app.util.Operations
import app.util2.ExhaustiveWhenException
import kotlin.coroutines.CoroutineContext

/**
 * Holds one captured value and a case selector. Any caseIndex outside 0 to 11 runs the final else
 * branch.
 */
class FlowLambda(
    val captured: Any?,
    val caseIndex: Int
) : (Any?, Any?) -> Any? {

    /**
     * Returns a Pair of index and length, or null, for the search cases, an Int for the context
     * fold, the QueryStateHandler.execute result for case 2, and Unit for the rest.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Finds the next delimiter character and returns (index, delimiter length)
                val delimiters = captured as CharArray
                val charSequence = first as CharSequence
                val startIndex = second as Int
                // The search is case-sensitive because ignoreCase is false. Every delimiter here
                // is one character, so the reported length is always 1; for "a,b" with delimiter
                // ',' from 0 this gives (1, 1).
                val index = charSequence.indexOfAny(delimiters, startIndex, false)
                return if (index >= 0) Pair(index, 1) else null
            }

            1 -> {
                // Finds the next delimiter string and returns (index, delimiter length)
                val strings = captured as List<String>
                val charSequence = first as CharSequence
                var startIndex = second as Int
                val result: Pair<Int, String>? =
                    if (strings.size == 1) {
                        val string = strings.single()
                        val index = charSequence.indexOf(string, startIndex)
                        if (index >= 0) Pair(index, string) else null
                    } else {
                        // A negative start is raised to 0 so that the range below begins at a
                        // valid position.
                        if (startIndex < 0) {
                            startIndex = 0
                        }
                        var found: Pair<Int, String>? = null
                        if (charSequence is String) {
                            // The range includes charSequence.length, so the last position tried
                            // is the end of the text, where regionMatches can succeed only for an
                            // empty delimiter.
                            for (index in startIndex..charSequence.length) {
                                // At each position the first delimiter in list order that matches
                                // wins. With ["a", "ab"] and "xab", position 1 yields "a" with
                                // length 1, not "ab".
                                val matching = strings.firstOrNull {
                                    it.regionMatches(0, charSequence, index, it.length, false)
                                }
                                if (matching != null) {
                                    found = Pair(index, matching)
                                    break
                                }
                            }
                        } else {
                            for (index in startIndex..charSequence.length) {
                                val matching = strings.firstOrNull {
                                    it.regionMatches(0, charSequence, index, it.length, false)
                                }
                                if (matching != null) {
                                    found = Pair(index, matching)
                                    break
                                }
                            }
                        }
                        // Example: strings ["ab", "c"], text "xxcab", start 0. Position 2 matches
                        // "c" first, so found is (2, "c") and the method returns (2, 1).
                        found
                    }

                return if (result != null) {
                    // Only the delimiter's length is returned, so callers learn where the match
                    // starts and how many characters to skip.
                    Pair(result.first, result.second.length)
                } else {
                    null
                }
            }

            2 -> {
                val identity = captured as EngineController
                val contextWrapper = first as QueryStateHandler
                val element = second as UserState
                val partial = PartialEnvironment()
                // The new TelemetryLambda carries case 3 together with a fresh PartialEnvironment,
                // the handler and the user state, and QueryStateHandler.execute then receives that
                // handler.
                val handler = TelemetryLambda(partial, contextWrapper, element, 3)
                return QueryStateHandler.execute(element, handler)
            }

            3 -> {
                // Counts context elements matching the collector's context and rejects emissions from another coroutine
                val flowCollector = captured as Ii.y_2
                var emitOperations = first as Int
                val elementSoFar = second as CoroutineContext.Element
                val key = elementSoFar.key
                // Looks up the collector's own element under the same key. It is compared by
                // reference below.
                val transformed = flowCollector.K[key]
                // Elements under key Ei.y_2.K take a separate path: starting from the incoming
                // element, the loop climbs through handle.parent until it reaches the collector's
                // element or an element that is not a Ji.q_2.
                if (key === Ei.y_2.K) {
                    val expectedJob = transformed as Ei.g0_2?
                    var job: Ei.g0_2? = elementSoFar as Ei.g0_2
                    var emissionParent: Ei.g0_2? = null
                    while (job != null) {
                        if (job === expectedJob || job !is Ji.q_2<*>) {
                            emissionParent = job
                            break
                        }
                        val handle = Ei.o0_2.K.get(job) as Ei.o_2?
                        job = handle?.parent
                    }
                    // If the climb ends anywhere other than the collector's element, including at
                    // null, the fold throws and the emission is rejected.
                    if (emissionParent !== expectedJob) {
                        val message =
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $emissionParent, expected child of $expectedJob.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\t" +
                                    "To mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        throw IllegalStateException(message)
                    }
                    // The counter grows only when the collector has a non-null element under that
                    // key.
                    if (expectedJob != null) emitOperations++
                } else {
                    if (elementSoFar !== transformed) {
                        // Any other element that differs by reference from the collector's sets
                        // the count to Int.MIN_VALUE. Later increments stay far below any count
                        // reached by matching, so callers can tell that a mismatch happened.
                        emitOperations = Int.MIN_VALUE
                    } else {
                        emitOperations++
                    }
                }
                return emitOperations
            }

            4 -> {
                // Maps the entitlement response (or error) to a Result
                val entitlementCallback = captured as ResultHandler
                val entitlementResponse = first as GetEntitlementResponse?
                val error = second as PaywallError?
                if (entitlementResponse != null) {
                    // Successful replies and errors are both logged under tag "n" before the
                    // callback runs.
                    Log.d("n", "Entitlement: $entitlementResponse")
                    val isEntitled = entitlementResponse.isEntitled
                    val eventType = entitlementResponse.additionalInfo?.eventType
                    // Only isEntitled and the optional additional info's eventType are kept; the
                    // Entitlement is built from those two values.
                    entitlementCallback.invoke(Result.success(Entitlement(isEntitled, eventType)))
                } else {
                    Log.d("n", "Error: $error")
                    // If both the response and the error are null, error!! throws
                    // NullPointerException before the callback is invoked.
                    entitlementCallback.invoke(Result.failure<Entitlement>(error!!))
                }
                return Unit
            }

            5 -> {
                // Maps fetched subscription products (or error) to a Result
                val productsCallback = captured as ResultHandler
                val productsList = first as List<SubscriptionProduct>
                val error = second as Error?
                Log.d("n", "fetchSubscriptionProducts: $productsList")
                // Both values are logged whatever the outcome, before any branching.
                Log.d("n", "fetchSubscriptionProducts: $error")
                // An error takes precedence: the callback receives a failure even when
                // productsList is not empty.
                if (error != null) {
                    productsCallback.invoke(Result.failure<List<PaywallSubscriptionProduct>>(error))
                } else {
                    // Each product is copied field by field into a PaywallSubscriptionProduct and
                    // list order is kept. An empty input gives a successful empty list.
                    val paywallProducts = productsList.map { product ->
                        PaywallSubscriptionProduct(
                            product.priceText,
                            product.price,
                            product.freeTrialDuration,
                            product.identifier,
                            product.subscriptionDuration,
                            product.introductoryPrice,
                            product.currencyCode,
                            product.countryCode
                        )
                    }
                    productsCallback.invoke(Result.success(paywallProducts))
                }
                return Unit
            }

            6 -> {
                val tracker = captured as Kb.q_2
                // Only second is used, and it is checked against each type independently, so one
                // value that matches several types runs every matching block in order.
                val value = second
                if (value is M.i_2) {
                    var tracked = tracker.R as w.F_2<Any?>?
                    if (tracked == null) {
                        tracked = w.F_2<Any?>()
                        tracker.R = tracked
                    }
                    // The value is passed to tracked.i before it is passed to tracker.P's b.
                    tracked.i(value)
                    (tracker.P as O.e_2<Any?>).b(value)
                }
                if (value is M.x0_2) {
                    tracker.d(value)
                }
                if (value is M.r0) {
                    value.d()
                }
                return Unit
            }

            7 -> {
                // Records changed state objects for the recomposer and resumes it if it is waiting
                val recomposer = captured as M.v0_2
                val changedComposers = first as Set<*>
                var resumeCallback: Ei.l<Unit>? = null
                // All reads of recomposer.t and every write into recomposer.g happen while holding
                // recomposer.b.
                synchronized(recomposer.b) {
                    // The comparison uses M.s0_2's natural ordering, so work happens only when the
                    // state is Idle or a later constant; otherwise nothing is recorded and nothing
                    // resumes.
                    if ((recomposer.t.value as M.s0_2) >= M.s0_2.Idle) {
                        val scopes = recomposer.g
                        if (changedComposers is O.h_2<*>) {
                            // Walks the scatter set's metadata groups directly
                            val map = changedComposers.J
                            val keys = map.b
                            val metadata = map.a
                            // Every metadata word except the last is walked; when the array has
                            // fewer than two words, lastMetadataIndex is negative and nothing is
                            // visited.
                            val lastMetadataIndex = metadata.size - 2
                            if (lastMetadataIndex >= 0) {
                                var i = 0
                                while (true) {
                                    var slots = metadata[i]
                                    // A group for which this masked expression equals the constant
                                    // is skipped without reading its bytes.
                                    if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                                        // This gives 8 for every group before the last and 7 for
                                        // the last: when i < lastMetadataIndex the difference is
                                        // negative, its inverse is non-negative and the shift
                                        // gives 0; when i equals it, the inverse is -1 and the
                                        // shift gives 1.
                                        val bitsPerGroup = 8 - ((i - lastMetadataIndex).inv() ushr 31)
                                        for (slot in 0 until bitsPerGroup) {
                                            // Only bytes whose high bit is clear are treated as
                                            // present entries. Each slot reads the low byte, and
                                            // the shift below moves the next byte into place.
                                            if ((slots and 255L) < 128L) {
                                                // Keys are laid out eight per metadata word, so
                                                // group i and slot s map to i*8+s; for example,
                                                // group 2 and slot 3 read keys[19].
                                                val composer = keys[(i shl 3) + slot]
                                                // Elements that are W.w_2 are recorded only if b(1)
                                                // returns true; every other element is always
                                                // recorded.
                                                if (composer !is W.w_2 || composer.b(1)) {
                                                    scopes.a(composer)
                                                }
                                            }
                                            slots = slots shr 8
                                        }
                                        // A 7-slot pass happens only on the last group, so it ends
                                        // the walk.
                                        if (bitsPerGroup != 8) break
                                    }
                                    if (i == lastMetadataIndex) break
                                    i++
                                }
                            }
                        } else {
                            for (composer in changedComposers) {
                                if (composer is W.w_2 && !composer.b(1)) continue
                                scopes.a(composer)
                            }
                        }
                        // The value is captured inside the lock but resumed only after the
                        // synchronized block exits, so the continuation never runs while
                        // recomposer.b is held.
                        resumeCallback = recomposer.t()
                    }
                }
                resumeCallback?.resumeWith(Result.success(Unit))
                return Unit
            }

            8 -> {
                // Forwards the change set if any changed object is relevant
                val channel = captured as Gi.i_2<Any?>
                val changed = first as Set<*>
                if (changed is O.h_2<*>) {
                    val map = changed.J
                    val keys = map.b
                    val metadata = map.a
                    val lastMetadataIndex = metadata.size - 2
                    if (lastMetadataIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slots = metadata[i]
                            // This walk has the same layout as case 7, but it filters W.w_2
                            // elements with b(4).
                            if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                                val bitsPerGroup = 8 - ((i - lastMetadataIndex).inv() ushr 31)
                                for (slot in 0 until bitsPerGroup) {
                                    if ((slots and 255L) < 128L) {
                                        val element = keys[(i shl 3) + slot]
                                        if (element !is W.w_2 || element.b(4)) {
                                            // The whole set, not the single element, is sent, and
                                            // the method returns at the first relevant element, so
                                            // a set is forwarded at most once.
                                            channel.k(changed)
                                            return Unit
                                        }
                                    }
                                    slots = slots shr 8
                                }
                                if (bitsPerGroup != 8) break
                            }
                            if (i == lastMetadataIndex) break
                            i++
                        }
                    }
                    return Unit
                }
                // Sets of other types use the same rule through any, which also stops at the first
                // match.
                if (changed.any { it !is W.w_2 || it.b(4) }) {
                    channel.k(changed)
                }
                return Unit
            }

            9 -> {
                // Accumulates pending change sets and schedules notification
                val accumulator = captured as W.s
                val newState = first as Set<*>
                val pending = accumulator.b
                while (true) {
                    val currentState = pending.get()
                    // Pending grows as a single set, then a list: from null, A gives A; then B
                    // gives [A, B]; then C gives [A, B, C].
                    val newValue: Collection<*> = when (currentState) {
                        null -> newState
                        is Set<*> -> listOf(currentState, newState)
                        is List<*> -> currentState + listOf(newState)
                        else -> M.q_2.d("Unexpected notification")
                    }
                    do {
                        // compareAndSet compares by reference. When another thread has replaced
                        // the value, the inner loop exits and the outer loop rebuilds newValue
                        // from the fresh state, so no change set is lost.
                        if (pending.compareAndSet(currentState, newValue)) {
                            // Notification is scheduled through DispatchLambda case 17 only when
                            // accumulator.a() returns true. Otherwise the sets stay pending for a
                            // later pass.
                            if (accumulator.a()) accumulator.a.invoke(DispatchLambda(accumulator, 17))
                            return Unit
                        }
                    } while (pending.get() === currentState)
                }
            }

            10 -> {
                val synchronizer = captured as WebViewSynchronizer
                val key = first as String
                val count = second as Int
                // A zero or negative count does nothing. Otherwise the entries are processed
                // before sync runs.
                if (count > 0) {
                    Operations.perform(synchronizer.entries, MessageSupplier(11))
                    synchronizer.sync()
                }
                return Unit
            }

            11 -> {
                // Notifies listeners when entitled, otherwise falls back to the in-app flow
                val sdkCallback = captured as (Any?, Any?, Any?) -> Any?
                val entitlementResponse = first as GetEntitlementResponse?
                val error = second as PaywallError?
                if (entitlementResponse != null && entitlementResponse.isEntitled) {
                    // Every registered listener hears about the entitlement before sdkCallback
                    // receives false with the response and the error.
                    PurchaseManager.listeners.forEach { listener ->
                        listener.onEntitlementResult(EntitlementResult(entitlementResponse))
                    }
                    sdkCallback.invoke(false, entitlementResponse, error)
                } else {
                    val billingClient = PurchaseManager.billingClient
                    val inappCallback = CallbackLambda(5, sdkCallback, entitlementResponse)
                    val androidInfo = PurchaseManager.androidInfo
                    // A missing androidInfo throws before the initialization check, so the
                    // fallback never starts in that case.
                    if (androidInfo == null) throw ExhaustiveWhenException(false)
                    // The fallback result passes through JanusCallback case 8 and then
                    // CallbackLambda case 5, which also carries the original response.
                    val wrappedInAppCallback = JanusCallback(inappCallback, 8)
                    if (!PurchaseManager.isInitialized()) {
                        // When PurchaseManager is not initialized, the wrapped callback receives
                        // NotInitializedError in its third argument straight away, and
                        // refreshPaywall is not called.
                        wrappedInAppCallback.invoke(
                            null,
                            null,
                            NotInitializedError
                        )
                    } else {
                        PurchaseManager.refreshPaywall(ResultCallbackAdapter(wrappedInAppCallback, 2))
                    }
                }
                return Unit
            }

            else -> {
                // Reports failed product fetches to listeners, then forwards the result
                val productsCallback = captured as (Any?, Any?) -> Any?
                val productsList = first as List<*>
                // This branch is reached for caseIndex values other than 0 to 11.
                val error = second as Error?
                if (productsList.isEmpty() || error != null) {
                    PurchaseManager.listeners.forEach { listener ->
                        listener.onProductsFailed(
                            FetchingProductsFailed(
                                mapOf(Pair("error", error))
                            )
                        )
                    }
                }
                // The callback always runs last with the original list and error, whether or not
                // listeners were notified.
                productsCallback.invoke(productsList, error)
                return Unit
            }
        }
    }
}
