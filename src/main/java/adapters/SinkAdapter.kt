package adapters

import io.flutter.plugin.common.EventChannel.EventSink

/**
 * Passes each event on to the channel's sink. The kind names the caller's use (8 = a video event
 * stream).
 */
class SinkAdapter(private val sink: EventSink, val kind: Int) : EventSink {
    override fun success(event: Any?) = sink.success(event)

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = sink.error(errorCode, errorMessage, errorDetails)

    override fun endOfStream() = sink.endOfStream()
}
