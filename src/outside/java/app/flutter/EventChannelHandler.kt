/*
 * Holds the state for forwarding registry events of the listed types. That state is a read-only
 * view of the given state flow, a pending list, a ReentrantLock, and a main-thread scope whose
 * SupervisorJob keeps one failed child from cancelling the others. register wraps this handler in
 * an EventForwarder and adds it, as a typed listener, to the shared registry's listener list.
 */
package app.flutter

import app.callbacks.EventForwarder
import app.events.EventRegistry
import app.listeners.TypedListener
import io.flutter.plugin.common.BinaryMessenger
import java.util.ArrayList
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

public class EventChannelHandler(
    public val eventTypes: List<String>,
    name: String,
    binaryMessenger: BinaryMessenger,
    flutterState: MutableStateFlow<*>
) {

    public val flutterState: StateFlow<*> = flutterState
    public val pendingEvents: ArrayList<Any?> = ArrayList()
    public val lock: ReentrantLock = ReentrantLock()
    public val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    public fun register() {
        val registry = EventRegistry.shared
        // Holding registry.lock keeps this addition from interleaving with other code that
        // synchronizes on the same lock.
        synchronized(registry.lock) {
            Wg.u_2.Z(registry.listeners, TypedListener(2, eventTypes, EventForwarder(this, 27)))
        }
    }
}
