/*
 * Handles method calls on a Flutter channel and releases queued push-received events once the
 * background isolate reports that it has started. On "backgroundIsolateStarted" it replies true,
 * sets the started flag, and then dispatches and clears the shared queue while holding the queue's
 * lock. Every other method is answered as not implemented. The queue, the event sender and the
 * instance live in the companion, so every plugin object shares them.
 */
package app.flutter

import android.content.Context
import android.content.SharedPreferences
import app.beacon.EventDispatcher
import app.plugins.PushHandler
import app.pushes.PushReceivedEvent
import app.reporting.ErrorFieldParser
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

public class AirshipPlugin(public val context: Context) : MethodChannel.MethodCallHandler {

    public var channel: MethodChannel? = null
    public var pushHandler: PushHandler? = null
    public val prefs: SharedPreferences = context.getSharedPreferences("com.urbanairship.flutter", Context.MODE_PRIVATE)
    public val isolateStarted: AtomicBoolean = AtomicBoolean(false)
    public val lazyScope by lazy(ErrorFieldParser(this, 10))

    override fun onMethodCall(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        when (call.method) {
            "backgroundIsolateStarted" -> {
                result.success(true)
                isolateStarted.set(true)

                // Dispatch any events that weren't dispatched yet
                synchronized(eventQueue) {
                    // Iterating a Collections.synchronizedList needs a manual lock on the list
                    // itself, which the block above provides. Clearing inside the same block means
                    // this handler never dispatches an event twice.
                    eventQueue.forEach { event ->
                        EventDispatcher.dispatchPushReceived(context, event)
                    }
                    eventQueue.clear()
                }
            }

            else -> result.notImplemented()
        }
    }

    public companion object {
        /**
         * Volatile, so that an instance written on one thread is seen on other threads without
         * locking.
         */
        @Volatile
        public var instance: AirshipPlugin? = null

        public val eventSender: EventDispatcher = EventDispatcher(23)
        public val eventQueue: MutableList<PushReceivedEvent> =
            Collections.synchronizedList(mutableListOf<PushReceivedEvent>())
    }
}
