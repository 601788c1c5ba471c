/*
 * Runs one of seventeen suspend routines, chosen by variant, against the object passed as
 * receiver, using the hand-written state-machine form of a coroutine. A caller builds a template
 * step; invoke copies it through create, so each run gets its own label, and then starts the copy
 * with a successful Unit result. Each branch first checks label to tell a fresh start (0) from a
 * resumption after one of its suspending calls, records the next label before making that call,
 * and returns COROUTINE_SUSPENDED when the call suspends. Failures of an awaited call come back
 * through result and are rethrown by throwOnFailure, except in variants 3 and 9, which catch and
 * log them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.billing

import android.graphics.Rect
import android.view.View
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.bridge.EventForwarder
import app.cache.CacheWriteFailureMessage
import app.cache.CacheWriteRequest
import app.callbacks.CollectorAdapter
import app.channel.ChannelRepository
import app.collectors.FlowHandler
import app.emitter.EventBus
import app.events.EventType
import app.fallback.ErrorFallback
import app.filters.IdFilteringCollector
import app.flows.FlowAdapter
import app.handlers.MessageListUpdater
import app.inbox.MessageListLogMessage
import app.inbox.MessageListModel
import app.listeners.AutopilotListener
import app.mapping.CombineStep
import app.plugin.PluginEventRelay
import app.purchase.ReceiptClient
import app.callbacks.ReceiptCallback
import app.screen.ChannelScreenModel
import app.subscription.SubscriptionHolder
import app.support.RelayCollector
import app.support.VersionDefault
import app.support.VersionFormat
import app.support.VersionSource
import app.sync.SyncManager
import app.tasks.SyncTask
import app.waiting.ReadyWaiter
import app.work.JitterScheduler
import app.work.RxFunctionAdapter
import app.work.SyncWorker
import com.airship.flutter.FlutterAutopilot
import com.urbanairship.UALog
import com.urbanairship.UAirship
import com.urbanairship.cache.CacheDatabase_Impl
import io.reactivex.internal.operators.observable.e1_2
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Suspend block shared by several callers; [variant] selects the work that runs on [receiver].
 */
class CoroutineStep(
    @JvmField val receiver: Any?,
    completion: Continuation<Any?>?,
    @JvmField val variant: Int
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * Resume point of this run: 0 on a fresh start, then the stage number stored just before each
     * suspending call. A label a variant does not expect makes it throw IllegalStateException.
     */
    @JvmField var label: Int = 0

    /**
     * Variants 0 to 15 are copied as they are; every other value, negative ones included, becomes
     * 16 and so runs the else branch (variant 20 gives a step with variant 16).
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        when (variant) {
            in 0..15 -> CoroutineStep(receiver, completion as Continuation<Any?>, variant)
            else -> CoroutineStep(receiver, completion as Continuation<Any?>, 16)
        }

    /**
     * Always works on a new instance from create, so the template's label stays 0 and separate
     * invocations do not share resume state.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        (create(scope, completion) as CoroutineStep).invokeSuspend(Result.success(Unit))

    /**
     * Each branch keeps the same order: check label, rethrow a failed result, then do the work for
     * the current stage.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (this.variant) {
            0 -> {
                val model = receiver as AppStateModel
                val state = model.state
                val settings = model.settings
                val suspended = COROUTINE_SUSPENDED
                // Set to false only when the init event was already sent in an earlier run; a
                // resumption after the emit keeps it true.
                var updateChannel = true
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        // Label 2 means the merged collection below has ended, so the run is done.
                        result.throwOnFailure()
                        return Unit
                    }
                    // Resumed after the init emit; control falls through to the channel update and
                    // the merge.
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // The init event goes out only once; later runs skip the channel update too.
                    if (model.initialized) {
                        updateChannel = false
                    } else {
                        model.initialized = true
                        val events = model.events
                        val event = AppEvent(EventType.APP_INIT, null, 6)
                        // The label is set before the emit starts so that, if it suspends,
                        // resumption enters the label 1 path instead of emitting again.
                        label = 1
                        if (suspend { events.emit(event) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                            return suspended
                        }
                    }
                }
                if (updateChannel && settings.showChannelId) {
                    // Compare-and-set retry: if another writer changes state between the read and
                    // the write, the copy is rebuilt from the newer value, so only channelId is
                    // replaced and no concurrent change is lost.
                    do {
                        val current = state.value
                    } while (!state.compareAndSet(current, current.copy(channelId = UAirship.a().toString())))
                }
                val stateUpdates = FlowAdapter(state, 19)
                val channelUpdates = FlowAdapter(model.channelSource.updates, 20)
                // The state flow, the channel source updates and the contact source updates are
                // each wrapped by a FlowAdapter with its own number (19, 20, 21) and passed
                // together to Hi.r_2.v; the handler below then collects the flow that call
                // returns.
                val merged = Hi.r_2.v(stateUpdates, channelUpdates, FlowAdapter(model.contactSource.updates, 21))
                val handler = FlowHandler(model, 24)
                // Resumption with label 2 means the collection has ended, so the branch returns
                // Unit.
                label = 2
                if (suspend { merged.collect(handler) }.startCoroutineUninterceptedOrReturn(this) !== suspended) {
                    return Unit
                }
                return suspended
            }
            1 -> {
                val repository = receiver as ChannelRepository
                val suspended = COROUTINE_SUSPENDED
                val source: Any?
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        result.throwOnFailure()
                        return Unit
                    }
                    result.throwOnFailure()
                    // On resumption the value delivered to this step is the flow that Hi.r_2.g
                    // produced.
                    source = result.getOrNull()
                } else {
                    result.throwOnFailure()
                    val dataSource = repository.dataSource
                    label = 1
                    // This call can either return the flow at once or suspend; both outcomes end
                    // up in source.
                    source = Hi.r_2.g(SourceFlowBlock(dataSource, null, 1))
                    if (source === suspended) {
                        return suspended
                    }
                }
                val flow = source as Flow<*>
                val handler = FlowHandler(repository, 25)
                label = 2
                if (suspend { flow.collect(handler) }.startCoroutineUninterceptedOrReturn(this) !== suspended) {
                    return Unit
                }
                return suspended
            }
            2 -> {
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val manager = receiver as SyncManager
                    label = 1
                    // The SyncTask is handed to the manager's executor, and the step completes
                    // once that call returns or resumes.
                    if (suspend { manager.executor.execute(SyncTask(manager, null, 2)) }
                            .startCoroutineUninterceptedOrReturn(this) === suspended
                    ) {
                        return suspended
                    }
                }
                return Unit
            }
            3 -> {
                val suspended = COROUTINE_SUSPENDED
                val error: Exception
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // Resumption after the cache write: a failed write is rethrown here, caught,
                    // and logged below instead of reaching the caller.
                    error = try {
                        result.throwOnFailure()
                        return Unit
                    } catch (e: Exception) {
                        e
                    }
                } else {
                    result.throwOnFailure()
                    error = try {
                        val request = receiver as CacheWriteRequest
                        // The label is set inside the try, before any work, so that an exception
                        // from building the write is also caught and logged.
                        label = 1
                        val key = request.key
                        val value = request.value
                        // The timestamp is read when this step runs, not when the request was
                        // created, and is passed into the write along with key and value.
                        val currentTimeMillis = System.currentTimeMillis()
                        val store = request.store
                        val database = store.database as CacheDatabase_Impl
                        val write = e1_2(store, key, value, currentTimeMillis)
                        // A3.g_2.a.i gets the database, true, the write and this step as its
                        // continuation; if it returns the suspend marker, the logging path is
                        // reached only through a failed resumption.
                        val outcome = A3.g_2.a.i(database, true, write, this)
                        return if (outcome === suspended) suspended else Unit
                    } catch (e: Exception) {
                        e
                    }
                }
                UALog.e(error, CacheWriteFailureMessage.INSTANCE)
                return Unit
            }
            4 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // Throws if SubscriptionHolder has no manager yet, before any receipt fetch
                    // starts.
                    val subscriptionManager = SubscriptionHolder.subscriptionManager
                        ?: throw UninitializedPropertyAccessException(
                            "lateinit property subscriptionManager has not been initialized"
                        )
                    val callback = receiver as kh.k
                    // Label 1 is set although nothing here suspends: the branch returns Unit at
                    // once, and the receipt comes back only through ReceiptCallback, which wraps
                    // the receiver callback.
                    label = 1
                    println("Fetching receipt")
                    (subscriptionManager.J as ReceiptClient).fetchReceipt(ReceiptCallback(2, callback))
                }
                return Unit
            }
            5 -> {
                val screen = receiver as ChannelScreenModel
                val provider = screen.provider
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // The current id is read once, at start, and passed to IdFilteringCollector.
                    // Later changes to the current id are not seen by this collector.
                    val channelId = provider.identity.currentId()
                    val updates = provider.updates
                    val handler = FlowHandler(screen, 29)
                    label = 1
                    val collector = IdFilteringCollector(handler, channelId, 2)
                    if (suspend { updates.J.collect(collector) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            6 -> {
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // Completes when the refresher's refresh call returns or, if it suspends, when
                    // this step is resumed.
                    val refresher = (receiver as SyncWorker).refresher
                    label = 1
                    if (suspend { refresher.refresh() }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            7 -> {
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // A missing producer throws before label is moved, so the run fails on a fresh
                    // start without suspending.
                    val producer = (receiver as JitterScheduler).jitterEndTimeProducer
                        ?: throw UninitializedPropertyAccessException(
                            "lateinit property jitterEndTimeProducer has not been initialized"
                        )
                    label = 1
                    if (suspend { producer.produce() }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            8 -> {
                val node = receiver as q0.C_2
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1 && label != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // When node.Z is non-null it is invoked with the node and this step (label 1);
                    // otherwise node.a0 runs with the node as receiver (label 2). Both resume
                    // labels complete the same way.
                    val legacyHandler = node.Z
                    if (legacyHandler != null) {
                        label = 1
                        if (legacyHandler.invoke(node, this) !== suspended) {
                            return Unit
                        }
                    } else {
                        val handler: PointerInputEventHandler = node.a0
                        label = 2
                        if (suspend { with(handler) { node.invoke() } }.startCoroutineUninterceptedOrReturn(this) !== suspended) {
                            return Unit
                        }
                    }
                    // Reached only when the chosen call suspended; in that case the returned
                    // marker tells the caller to wait.
                    return suspended
                }
                return Unit
            }
            9 -> {
                val list = receiver as MessageListModel
                val suspended = COROUTINE_SUSPENDED
                val failure: Exception
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // On resumption, cancellation is logged at verbose level and ends the run
                    // quietly. Any other failure falls through to the error log below.
                    failure = try {
                        result.throwOnFailure()
                        return Unit
                    } catch (e: CancellationException) {
                        UALog.v(null, MessageListLogMessage(list, 0))
                        return Unit
                    } catch (e: Exception) {
                        e
                    }
                } else {
                    result.throwOnFailure()
                    failure = try {
                        // The repository observation is built from the list's query, current
                        // comparator and filter, so the comparator is read once per run.
                        val messages = list.repository.observe(list.query, list.getComparator(), list.filter)
                        val updater = MessageListUpdater(list, 3)
                        label = 1
                        val collector = CollectorAdapter(updater, 28)
                        val source = messages.J as Flow<*>
                        val outcome = suspend { source.collect(collector) }.startCoroutineUninterceptedOrReturn(this)
                        return if (outcome === suspended) suspended else Unit
                    } catch (e: CancellationException) {
                        UALog.v(null, MessageListLogMessage(list, 0))
                        return Unit
                    } catch (e: Exception) {
                        e
                    }
                }
                // Reached only for a non-cancellation exception, from either the fresh start or a
                // resumption.
                UALog.e(failure, MessageListLogMessage(list, 1))
                return Unit
            }
            10 -> {
                val suspended = COROUTINE_SUSPENDED
                val fetched: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    fetched = result.getOrNull()
                } else {
                    result.throwOnFailure()
                    val versions = (receiver as VersionSource).client.versions
                    val fallback = ErrorFallback(29)
                    // Errors from the versions source are replaced through ErrorFallback(29), so
                    // the awaited value comes from the fallback instead of an error reaching this
                    // step.
                    val safeVersions = versions.onErrorReturn(RxFunctionAdapter(fallback, 14))
                    val defaultValue = VersionDefault(0)
                    label = 1
                    // Ai.o_2.g awaits the guarded source, with VersionDefault(0) also passed in;
                    // on resumption the awaited value is read from result instead.
                    fetched = Ai.o_2.g(safeVersions, defaultValue, this)
                    if (fetched === suspended) {
                        return suspended
                    }
                }
                // The fetched value must be a String, or the cast throws.
                val text = fetched as String
                var value: Any? = text
                val pattern = VersionFormat.pattern
                // The result of matching the whole text against VersionFormat.pattern is wrapped
                // by xe.d_2.V. A x4.f_2 result is replaced by a x4.f_2 holding the group that
                // Wg.o_2.u0 picks from the match's groupValues; any type other than x4.d_2 or
                // x4.f_2 throws.
                var match = xe.d_2.V(pattern.matchEntire(text))
                if (match !is x4.d_2) {
                    if (match !is x4.f_2) {
                        throw B0.e_2(false)
                    }
                    val group = Wg.o_2.u0((match.a as MatchResult).groupValues) as String
                    match = x4.f_2(group)
                }
                // With x4.d_2 the value stays the full fetched text; with x4.f_2 it becomes the
                // picked group.
                if (match !is x4.d_2) {
                    if (match !is x4.f_2) {
                        throw B0.e_2(false)
                    }
                    value = match.a
                }
                // The chosen string and 100 are passed to Bi.o_2.u0, and that call's result is
                // what the step completes with.
                return Bi.o_2.u0(100, value as String)
            }
            11 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    // The value the deferred resumed with becomes this step's result.
                    return result.getOrNull()
                }
                result.throwOnFailure()
                val deferred = (receiver as t3.a_2).a
                label = 1
                // Whatever deferred.o returns is returned directly: either the suspend marker or
                // an immediate value, which then becomes this step's result.
                return deferred.o(this)
            }
            12 -> {
                val relay = receiver as PluginEventRelay
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val pendingEvents = EventBus.shared.pendingEvents
                    val listening = relay.listening
                    val transform = CombineStep(3, null, 9)
                    val collector = RelayCollector(relay, 3)
                    label = 1
                    val flows = arrayOf<Flow<*>>(pendingEvents, listening)
                    val factory = Hi.J_2(transform, null)
                    // The shared pending-event flow and the relay's listening flow are passed as
                    // one array, together with the CombineStep transform wrapped by Hi.J_2 and the
                    // RelayCollector, to Ii.c_2.a. The step ends only when that call returns
                    // without suspending or is resumed.
                    val outcome = Ii.c_2.a(collector, this, Hi.Y_2.J, factory, flows)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            13 -> {
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val pendingEvents = EventBus.shared.pendingEvents
                    // Each pending event from the shared bus goes through EventForwarder to an
                    // AutopilotListener built around the receiver.
                    val listener = AutopilotListener(receiver as FlutterAutopilot, 2)
                    label = 1
                    // Collecting a shared flow does not complete normally.
                    suspend { pendingEvents.collect(EventForwarder(listener, 3)) }.startCoroutineUninterceptedOrReturn(this)
                    return suspended
                }
                return Unit
            }
            14 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    // The value the waiter resumed with becomes this step's result.
                    return result.getOrNull()
                }
                result.throwOnFailure()
                val waiter = receiver as ReadyWaiter
                label = 1
                // A continuation built from this step is created and s() is called on it before it
                // is published.
                val continuation = Ei.l(1, Ai.o_2.o(this))
                continuation.s()
                // The continuation is stored on the waiter before resumeIfReady runs, so the
                // waiter already holds it during that check; q() then gives either the suspend
                // marker or an immediate result.
                waiter.continuation = continuation
                waiter.resumeIfReady()
                return continuation.q()
            }
            15 -> {
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // Three new kotlin.jvm.internal.v_2 objects are created for each run and
                    // handed to the collector, so anything the collector keeps in them lasts
                    // across emissions of this run only.
                    val first = kotlin.jvm.internal.v_2()
                    val second = kotlin.jvm.internal.v_2()
                    val third = kotlin.jvm.internal.v_2()
                    val node = receiver as z.q_2
                    val interactions = node.X.a
                    val collector = A3.h0_2(first, second, third, node, 3)
                    label = 1
                    // Collecting a shared flow does not complete normally.
                    suspend { interactions.collect(collector) }.startCoroutineUninterceptedOrReturn(this)
                    return suspended
                }
                return Unit
            }
            else -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val node: Y.m_2 = receiver as z.u_2
                    label = 1
                    // Nothing is done unless node.J_3.W is true; a detached node ends the run with
                    // Unit.
                    val attached = node.J_3.W
                    if (attached) {
                        if (!attached) {
                            t0.a_2.b("Cannot get LayoutCoordinates, Modifier.Node is not attached.")
                        }
                        val coordinator = w0.j_2.r(node, 2)
                        if (!coordinator.B0().W) {
                            t0.a_2.b("LayoutCoordinates is not attached.")
                        }
                        // The parent is looked up with the D.b_2.X key; when none is found, the
                        // node itself is wrapped in D.c_2.
                        val parent: D.a_2? = if (!node.J_3.W) {
                            null
                        } else {
                            w0.j_2.i(node, D.b_2.X) as D.a_2? ?: D.c_2(node)
                        }
                        if (parent != null) {
                            val rectProvider = D.d_2(coordinator, 0)
                            val owner = (parent as D.c_2).J
                            if (!(owner as Y.m_2).J_3.W) {
                                t0.a_2.b("Cannot get View because the Modifier node is not currently attached.")
                            }
                            val view = w0.j_2.u(w0.j_2.s(owner)) as View
                            // The coordinator offset for 0L is passed to the bounds from
                            // rectProvider; a null rectangle skips the request.
                            val offset = coordinator.L0(0L)
                            val bounds = (rectProvider.invoke() as e0.c_2?)?.c(offset)
                            if (bounds != null) {
                                // Rect takes left, top, right, bottom, and toInt truncates toward
                                // zero, so bounds of 10.7, 20.2, 110.9, 60.5 become Rect(10, 20,
                                // 110, 60). The false argument leaves immediate off, so the view
                                // may scroll with animation.
                                view.requestRectangleOnScreen(
                                    Rect(bounds.a.toInt(), bounds.b.toInt(), bounds.c.toInt(), bounds.d.toInt()),
                                    false
                                )
                            }
                        }
                    }
                }
                // Every path of the else branch, including a resumption with label 1, completes
                // with Unit.
                return Unit
            }
        }
    }
}
