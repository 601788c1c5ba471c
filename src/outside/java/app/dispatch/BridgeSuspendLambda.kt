/*
 * Runs one of many suspend bodies behind a single function type, picked by an integer kind fixed
 * at construction. The constructors fill the receiver and argument slots, and invoke casts those
 * slots, and p1 where a branch needs it, to the types that branch expects. Many branches return
 * Unit, while others return whatever the delegated call or collect returns. The work goes to Room
 * connections, a DataStore update, an actor's message queue, event emission or flow collection,
 * and the producer-scope branches keep their scope open until the consumer closes it. A kind
 * paired with values of the wrong types fails with ClassCastException at its first cast.
 */
package app.dispatch

import android.app.Activity
import androidx.room.RoomDatabase
import app.actor.SimpleActor
import app.animation.MotionSpec
import app.blocks.ConnectionBlock
import app.callbacks.FlowCallback
import app.collectors.ForwardingCollector
import app.collectors.MappedFlow
import app.collectors.MergeTransform
import app.datastore.CachedData
import app.datastore.DataStoreEngine
import app.datastore.FinalState
import app.datastore.InvalidState
import app.datastore.MigrationApi
import app.datastore.ReadFailure
import app.datastore.TransformAndWriteBlock
import app.datastore.Uninitialized
import app.datastore.UpdateMessage
import app.db.DbBlock
import app.events.BusEvent
import app.events.EventBus
import app.flows.WrappedFlow
import app.gesture.AnimationHolder
import app.gesture.GestureNode
import app.inbox.InboxController
import app.interaction.InteractionHolder
import app.listeners.ListenerRemoval
import app.lock.LockController
import app.lock.LockState
import app.migration.MigrationRunner
import app.model.StateCollector
import app.proxy.MessageDisplayController
import app.pushevents.NotificationEventListener
import app.pushevents.PushEventListener
import app.rx.ObserverBridge
import app.session.SessionController
import app.storage.InboxUpdate
import com.welredor.android.common.room.WelredorDb_Impl
import com.urbanairship.UAirship
import com.urbanairship.push.PushManager
import io.reactivex.ObservableSource
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.isActive

/**
 * Suspend block whose body is chosen by [kind]. [receiver] and [argument] hold the captured
 * values; kinds built without a receiver take it from the invocation parameter instead.
 */
class BridgeSuspendLambda private constructor(
    private val kind: Int,
    private val receiver: Any?,
    private val argument: Any?,
) : suspend (Any?) -> Any? {

    /**
     * Leaves receiver null, so the kind must be one whose branch reads only argument and p1.
     */
    constructor(argument: Any?, kind: Int) : this(kind, null, argument)

    constructor(receiver: Any?, argument: Any?, kind: Int) : this(kind, receiver, argument)

    /**
     * Fixes kind 10: invoking ignores p1 and passes the cached value of data to transform,
     * returning the transform's result.
     */
    constructor(transform: suspend (Any?) -> Any?, data: CachedData) : this(10, transform, data)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: Any?): Any? {
        // Any kind not listed, including a negative one, falls through to the session branch at
        // the end.
        return when (kind) {
            0 -> {
                val db = receiver as RoomDatabase
                // Runs ConnectionBlock, built from the database and the captured string array, on
                // a pooled connection requested with false as its first argument.
                db.connectionManager.connectionPool.useConnection(
                    false,
                    ConnectionBlock(db, argument as Array<String>, null, 1),
                )
                Unit
            }
            1 -> {
                val onComplete = argument as () -> Unit
                // onComplete sits in finally, so it still runs when refresh throws, and the
                // exception then propagates.
                try {
                    (receiver as InvalidationRefresher).refresh()
                } finally {
                    onComplete()
                }
                Unit
            }
            2 -> (receiver as suspend (Any?) -> Any?).invoke(argument)
            // The ref's element is read when the block is invoked, not when it is built, so a
            // value stored into the ref after construction is the one passed on.
            3 -> (receiver as suspend (Any?) -> Any?).invoke((argument as Ref.ObjectRef<Any?>).element)
            4 -> {
                (receiver as InboxController).store.update(argument as InboxUpdate)
                Unit
            }
            5 -> {
                val airship = receiver as UAirship
                val pushStatus = airship.pushManager.statusTracker.status
                // Push status is combined with the de-duplicated change state, and each combined
                // value passes through the transform and the forwarding collector to the captured
                // listener.
                val changes = WrappedFlow(WrappedFlow(airship.changeTracker.state, 22), 3).distinctUntilChanged()
                val transform = MergeTransform(3, null, 2)
                val listener = argument
                val callback = FlowCallback(listener, 0)
                combine(pushStatus, changes, transform).collect(ForwardingCollector(1, callback, listener))
                Unit
            }
            6 -> (receiver as MessageDisplayController).pendingMessages.collect(FlowCallback(argument, 1))
            7 -> (receiver as MessageDisplayController).pendingMessages.collect(FlowCallback(argument, 2))
            8 -> {
                // The captured migration list is run against the API supplied as p1 by the caller.
                MigrationRunner.runMigrations(argument as List<*>, p1 as MigrationApi)
                Unit
            }
            9 -> {
                val update = argument as UpdateMessage
                val dataStore = receiver as DataStoreEngine
                // CachedData writes at once under the coordinator lock, and FinalState rethrows
                // its stored exception. On ReadFailure or Uninitialized the store is re-read only
                // when the current state is the same object the update recorded as lastState.
                when (val state = dataStore.inMemoryCache.currentState) {
                    is CachedData ->
                        dataStore.coordinator.lock(
                            TransformAndWriteBlock(dataStore, update.callerContext, update.transform, null)
                        )
                    is ReadFailure, is Uninitialized -> {
                        // Only the state this update was queued against may be re-read.
                        if (state !== update.lastState) {
                            throw (state as ReadFailure).readException
                        }
                        // Runs before the write lock is taken, so if the read throws, no transform
                        // is queued.
                        dataStore.readAndInitOrThrow()
                        dataStore.coordinator.lock(
                            TransformAndWriteBlock(dataStore, update.callerContext, update.transform, null)
                        )
                    }
                    is FinalState -> throw state.finalException
                    is InvalidState -> throw IllegalStateException(
                        "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                    )
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            10 -> (receiver as suspend (Any?) -> Any?).invoke((argument as CachedData).value)
            11 -> {
                (argument as DataStoreEngine).handleUpdate(p1 as UpdateMessage)
                Unit
            }
            12 -> {
                val actor = argument as SimpleActor
                // Throws IllegalStateException unless at least one message is counted as pending.
                check(actor.remainingMessages.counter.get() > 0)
                // Each pass checks cancellation, suspends until a message is received, and hands
                // it to the consumer. The loop ends when decrementAndGet reaches 0, so a counter
                // of 3 processes three messages as it goes 3, 2, 1, 0.
                do {
                    actor.scope.ensureActive()
                    val consume = actor.consumeMessage
                    val message = actor.messageQueue.receive()
                    consume(message)
                } while (actor.remainingMessages.counter.decrementAndGet() != 0)
                Unit
            }
            13 -> {
                val db = receiver as WelredorDb_Impl
                // Returns whatever runSuspending yields for the DbBlock built from the database
                // and the captured argument.
                db.runSuspending(false, DbBlock(db, null, argument, 1))
            }
            14 -> {
                (receiver as EventBus).events.emit(argument as BusEvent)
                Unit
            }
            15 -> {
                val messageId = argument as String?
                val controller = receiver as MessageDisplayController
                // Readiness is emitted before the handler is asked to display, so collectors of
                // isReady see it first.
                controller.isReady.emit(true)
                if (messageId != null) {
                    controller.handlerProvider.invoke().display(messageId)
                } else {
                    controller.handlerProvider.invoke().display(null)
                }
                Unit
            }
            16 -> {
                val scope = p1 as CoroutineScope
                val lock = argument as LockController
                // After the sleep, the state is set to UNLOCKED only if the scope is still active,
                // so a scope cancelled during the wait leaves the state unchanged.
                lock.timer.sleep(lock.timeoutMillis)
                if (scope.isActive) {
                    lock.state.value = LockState.UNLOCKED
                }
                Unit
            }
            17 -> {
                (argument as Flow<Any?>).collect(FlowCallback(p1, 4))
                Unit
            }
            18 -> {
                val collector = p1 as FlowCollector<Any?>
                // started begins false and stays shared with the forwarding collector for the
                // whole collection. Collecting a StateFlow never completes normally, so this
                // branch ends only by exception or cancellation.
                val started = Ref.BooleanRef()
                (argument as StateFlow<Any?>).collect(ForwardingCollector(started, collector, 4))
            }
            19 -> {
                val scope = p1 as CoroutineScope
                val node = argument as GestureNode
                // Suspends for as long as the interaction flow is collected, giving the collector
                // both the node and the caller's scope.
                node.interactionSource.interactions.collect(ForwardingCollector(6, node, scope))
            }
            20 -> {
                (receiver as AnimationHolder).animatable.animateTo(0.0f, argument as MotionSpec)
                Unit
            }
            21 -> {
                (argument as ChannelSource).collectTo(p1 as ProducerScope<Any?>)
                Unit
            }
            22 -> {
                (argument as OperatorSource).flowCollect(p1 as FlowCollector<Any?>)
                Unit
            }
            23 -> {
                (receiver as Flow<Any?>).collect(argument as FlowCollector<Any?>)
                Unit
            }
            24 -> (receiver as InteractionHolder).interactions.collect(FlowCallback(argument, 5))
            25 -> {
                val pushManager = argument as PushManager
                val scope = p1 as ProducerScope<Any?>
                // Both listeners feed the same producer scope that was passed in as p1.
                val pushListener = PushEventListener(scope)
                val notificationListener = NotificationEventListener(scope, 0)
                pushManager.pushListeners.add(pushListener)
                pushManager.notificationListeners.add(notificationListener)
                // awaitClose keeps the producer suspended until the channel is closed or
                // cancelled, then runs the ListenerRemoval action, which is given the manager and
                // both listeners.
                scope.awaitClose(ListenerRemoval(pushManager, pushListener, notificationListener, 4))
                Unit
            }
            26 -> {
                val observer = receiver as LayoutObserver
                // Layout info for the captured activity is mapped, repeated values are dropped,
                // and each distinct value goes to the observer's callback.
                val layouts = observer.tracker.layoutInfo(argument as Activity)
                MappedFlow(5, layouts, observer).distinctUntilChanged().collect(FlowCallback(observer, 8))
                Unit
            }
            27 -> {
                val scope = p1 as ProducerScope<Any?>
                // The reference starts empty and is shared by the observer bridge and the close
                // action, so the action on close sees whatever the bridge stored.
                val reference = AtomicReference<Any?>()
                (argument as ObservableSource<Any?>).subscribe(ObserverBridge(scope, reference, 0))
                scope.awaitClose(DisposeAction(reference, 9))
                Unit
            }
            28 -> {
                (receiver as Flow<Any?>).collect(StateCollector(argument, 1))
                Unit
            }
            else -> {
                // Collects the manager's session events for as long as the flow runs, handing the
                // controller and p1's scope to the collector.
                val scope = p1 as CoroutineScope
                val controller = argument as SessionController
                controller.manager.sessionEvents.collect(ForwardingCollector(8, controller, scope))
            }
        }
    }
}
