/*
 * Runs one no-argument call chosen by the kind value fixed at construction, with each branch
 * casting the inherited receiver to the type it expects. Branches either perform an action and
 * return Unit, or return a value: a Boolean check, an Int setting with a default for missing
 * configuration, a source, or a wrapper. The largest branch (kind 11) works on a focus
 * invalidator. It notifies tracked focus-event listeners along the active target's ancestor chain,
 * marks every other listener Inactive, and then clears both tracked sets and the scheduled flag. A
 * kind paired with a receiver of another type fails at the cast with a ClassCastException.
 */
package app.dispatch

import android.os.Build
import android.os.Looper
import android.view.View
import android.view.contentcapture.ContentCaptureSession
import androidx.recyclerview.widget.RecyclerView
import app.callables.IndexedCallable
import app.capture.ContentCaptureSessionWrapper
import app.checks.NodeAssertions
import app.config.LogConfigBehavior
import app.config.RemoteConfigHolder
import app.config.WebViewConfigBehavior
import app.connection.Connection
import app.janus.callbacks.CoroutineLauncher
import app.events.EventUploader
import app.events.IndexedFunction
import app.focus.FocusEventListener
import app.focus.FocusInvalidator
import app.focus.FocusStatus
import app.focus.FocusTarget
import app.functions.LazyMessage
import app.layout.LayoutElement
import app.layout.ModifierChain
import app.layout.NodeUtils
import app.modifiers.ModifierNode
import app.paywall2.PurchaseViewModel
import app.platform.ContentCaptureApi
import app.platform.PlatformRegistry
import app.providers.DelegatingProvider
import app.purchase.PurchaseManager
import app.retry.RetryCounter
import app.ui.DensityUtils
import app.values.Values
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.i_2

/**
 * The constructor hands its arguments to the base in a different order: arity, flags, owner,
 * receiver, name, signature. Only kind is kept here, and it alone picks the branch in invoke.
 */
class ReferenceInvoker(arity: Int, boundReceiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, val kind: Int) : i_2(
    arity,
    flags,
    owner,
    boundReceiver,
    name,
    signature
), LazyMessage {
    /**
     * The result is Any?, so action branches end with an explicit Unit. Any kind outside 0..24
     * falls through to the last branch.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val client = receiver as ConnectionClient

                // Cancels the client's coroutine scope before resetting the client and closing its
                // current connection.
                CoroutineLauncher.cancel(client.coroutineScope, null)
                client.reset()
                (client.connectionManager.connection as Connection).close()

                Unit
            }

            1 -> {
                val counter = receiver as RetryCounter
                // Increments before comparing, so attempts at 4 becomes 5 and returns true, while
                // attempts at 5 becomes 6 and returns false.
                counter.attempts.incrementAndGet() <= 5
            }

            2 -> {
                val counter = receiver as RetryCounter
                // Same retry limit as kind 1 under a separate kind number.
                counter.attempts.incrementAndGet() <= 5
            }

            3 -> {
                val provider = receiver as DelegatingProvider

                // Returns whatever the delegate provides, unchanged.
                provider.delegate.provide()
            }

            4 -> {
                val holder = receiver as RemoteConfigHolder

                // Kinds 4 and 5 both return the holder's resolved value.
                holder.resolve()
            }

            5 -> {
                val holder = receiver as RemoteConfigHolder

                holder.resolve()
            }

            6 -> {
                val holder = receiver as RemoteConfigHolder

                var n = holder.remoteConfig?.e?.b
                // Falls back to 100 when the config or any link in the chain is null.
                if (n == null) n = 100
                n
            }

            7 -> {
                val holder = receiver as RemoteConfigHolder

                var n = holder.remoteConfig?.e?.c
                if (n == null) n = 100
                n
            }

            8 -> {
                val message = receiver as LazyMessage

                // The cast throws if the wrapped message does not yield a Boolean. Kind 9 is
                // identical.
                message.invoke() as Boolean
            }

            9 -> {
                val message = receiver as LazyMessage

                message.invoke() as Boolean
            }

            10 -> {
                val behavior = receiver as WebViewConfigBehavior

                var n = behavior.remoteConfig?.q?.b
                // Defaults to 300 when the remote config chain is missing.
                if (n == null) n = 300
                n
            }

            11 -> {
                val invalidator = receiver as FocusInvalidator

                val targetNodes = invalidator.targetNodes
                val eventNodes = invalidator.eventNodes
                val focusOwner = invalidator.focusOwner
                // With no active target, every tracked event listener is told it is Inactive.
                val activeTarget = focusOwner.activeTarget as FocusTarget?
                if (activeTarget == null) {
                    // Walk the set's occupied slots (8 control bytes per metadata word) and mark each event node inactive
                    val elements = eventNodes.elements
                    val metadata = eventNodes.metadata
                    // The last metadata word is not scanned, so lastIndex is size minus 2. A
                    // metadata array shorter than 2 means there is nothing to visit.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            // Skips a whole word when the test finds no slot in it to visit.
                            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                // For i below lastIndex the shifted value is 0, giving 8 slots. At
                                // i equal to lastIndex, inv of 0 is -1, and ushr 31 gives 1, so 7
                                // slots are scanned.
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    // A low byte under 128 marks an occupied slot. Word 1, slot 2
                                    // maps to element (1 shl 3) + 2 = 10.
                                    if ((slot and 0xffL) < 128L) {
                                        (elements[(i shl 3) + j] as FocusEventListener).onFocusEvent(FocusStatus.Inactive)
                                    }
                                    slot = slot shr 8
                                }
                                // Only the last word yields a count of 7, so the scan ends after
                                // it.
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                } else if (activeTarget.isAttached) {
                    // The target is invalidated only if it was queued in targetNodes.
                    if (targetNodes.contains(activeTarget)) {
                        activeTarget.invalidateFocus()
                    }
                    // Read once before the walk, this state goes to the first counted target's
                    // listeners.
                    val focusState = activeTarget.focusState()

                    if (!activeTarget.node.isAttached) {
                        // The ancestor walk below requires an attached node.
                        NodeAssertions.fail("visitAncestors called on an unattached node")
                    }
                    var node: ModifierNode? = activeTarget.node
                    var layoutElement: LayoutElement? = NodeUtils.requireLayoutElement(activeTarget)
                    var targetCount = 0

                    while (layoutElement != null) {
                        // Skips an element whose chain head reports none of the 0x1400 bits among
                        // its children.
                        if (((layoutElement.chain.head as ModifierNode).childKinds and 0x1400) != 0) {
                            while (node != null) {
                                val kinds = node.kinds
                                if ((kinds and 0x1400) != 0) {
                                    if ((kinds and 0x400) != 0) {
                                        // Counts nodes carrying the 0x400 bit met so far on the
                                        // way up.
                                        targetCount++
                                    }
                                    if (node is FocusEventListener && eventNodes.contains(node)) {
                                        // Listeners up to the first counted node get the real
                                        // state, and those above it get ActiveParent.
                                        if (targetCount <= 1) {
                                            node.onFocusEvent(focusState)
                                        } else {
                                            node.onFocusEvent(FocusStatus.ActiveParent)
                                        }
                                        // Removed here, so the final scan below does not also mark
                                        // this listener Inactive.
                                        eventNodes.remove(node)
                                    }
                                }
                                node = node.parent
                            }
                        }
                        layoutElement = layoutElement.parentNode()
                        // Continues from the tail of the parent element's chain. A null parent
                        // ends the walk.
                        node = layoutElement?.chain?.tail as ModifierNode?
                    }

                    // Mark every event node that was not reached above as inactive
                    val elements = eventNodes.elements
                    val metadata = eventNodes.metadata
                    // Same slot scan as the null-target case, now covering only listeners the walk
                    // did not reach.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    if ((slot and 0xffL) < 128L) {
                                        (elements[(i shl 3) + j] as FocusEventListener).onFocusEvent(FocusStatus.Inactive)
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                }

                // Resets focus when there is no active target or the root target has gone
                // Inactive.
                if (focusOwner.activeTarget as FocusTarget? == null || (focusOwner.rootTarget as FocusTarget).focusState() == FocusStatus.Inactive) {
                    focusOwner.resetFocus()
                }
                // Both sets are emptied after each run, so every run starts from newly queued
                // nodes.
                targetNodes.clear()
                eventNodes.clear()

                // Cleared last, after all notifications and resets are done.
                invalidator.invalidationScheduled = false

                Unit
            }

            12 -> {
                val recyclerView = receiver as RecyclerView
                val itemAnimator = recyclerView.x0
                // True only when the value read is non-null and reports isRunning.
                val animationRunnable = itemAnimator != null && itemAnimator.isRunning()
                animationRunnable
            }

            13 -> {
                val eventUploader = receiver as EventUploader
                synchronized(eventUploader) {
                    // The read happens under the uploader's monitor. When no subscription is
                    // cached, a new source is built from callable 7 and function 21.
                    var singleSource = eventUploader.subscription
                    if (singleSource == null) {
                        val callable = IndexedCallable(eventUploader, 7)
                        val singleFromCallable =
                            io.reactivex.internal.operators.single.c_2(callable, 0)
                        val mapper = IndexedFunction(eventUploader, 21)
                        singleSource =
                            io.reactivex.internal.operators.maybe.q_2(2, singleFromCallable, mapper)
                    }
                    singleSource
                }
            }

            14 -> {
                val viewModel = receiver as PurchaseViewModel

                // Buys the primary product by identifier. Nothing happens when it is null.
                viewModel.primaryProduct?.let {
                    val billingClient = PurchaseManager.billingClient
                    PurchaseManager.purchaseProduct(it.identifier)
                }
                Unit
            }

            15 -> {
                val viewModel = receiver as PurchaseViewModel

                // Same purchase step for the yearly product.
                viewModel.yearlyProduct?.let {
                    val billingClient = PurchaseManager.billingClient
                    PurchaseManager.purchaseProduct(it.identifier)
                }
                Unit
            }

            16 -> {
                val name = Thread.currentThread().name
                // Checks the current thread's name prefix. Kind 17 does the same for the
                // blocking-thread prefix.
                name.startsWith("Firebase Background Thread #")
            }

            17 -> {
                val name = Thread.currentThread().name
                name.startsWith("Firebase Blocking Thread #")
            }

            18 -> {
                // True on any thread other than the main looper's.
                !Looper.getMainLooper().isCurrentThread
            }

            19 -> {
                val view = receiver as View
                val sdkInt = Build.VERSION.SDK_INT
                // On API 30 and above, the view is configured before its session is read.
                if (30 <= sdkInt) {
                    DensityUtils.configureContentCapture(view)
                }
                var sessionWrapper: ContentCaptureSessionWrapper? = null
                // Below API 29, or when the view has no session, the result is null.
                if (29 <= sdkInt) {
                    val session: ContentCaptureSession? = ContentCaptureApi.getSession(view)
                    if (session != null) {
                        sessionWrapper = ContentCaptureSessionWrapper(session, view)
                    }
                }
                sessionWrapper
            }

            20 -> {
                // Wraps the registry's current value.
                Values.wrap(PlatformRegistry.instance.current())
            }

            21 -> {
                val flag = receiver as AtomicBoolean

                // Returns the flag's current value with no change.
                flag.get()
            }

            22 -> {
                val provider = receiver as DelegatingProvider

                provider.delegate.provide()
            }

            23 -> {
                val behavior = receiver as LogConfigBehavior

                var n = behavior.logConfig?.b
                // Defaults to 100 when the log config is missing. Kind 24 does the same for its
                // own field.
                if (n == null) n = 100
                n
            }

            24 -> {
                val behavior = receiver as LogConfigBehavior

                var n = behavior.logConfig?.c
                if (n == null) n = 100
                n
            }

            else -> {
                // Catches every remaining kind and defaults to 250 when the log config is missing.
                val behavior = receiver as LogConfigBehavior

                var n = behavior.logConfig?.d
                if (n == null) n = 250
                n
            }
        }
    }
}
