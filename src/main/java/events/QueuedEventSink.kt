package events

import io.flutter.plugin.common.EventChannel.EventSink

/**
 * Holds events until a delegate sink is attached; flush hands the held events to the delegate in
 * order. Without a delegate, flush keeps them. The kind names the caller's use.
 */
class QueuedEventSink(val kind: Int) : EventSink {
    var delegate: EventSink? = null
    private val queue = ArrayList<(EventSink) -> Unit>()

    override fun success(event: Any?) = enqueue { it.success(event) }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
        enqueue { it.error(errorCode, errorMessage, errorDetails) }

    override fun endOfStream() = enqueue { it.endOfStream() }

    @Synchronized
    fun flush() {
        val target = delegate ?: return
        queue.forEach { it(target) }
        queue.clear()
    }

    private fun enqueue(event: (EventSink) -> Unit) {
        synchronized(this) { queue.add(event) }
        flush()
    }
}
