/*
 * Tests that a GalvaLin player's event sink queues events until the Dart side sends "listen" on
 * the player's channel, then forwards them. After "cancel", the sink drops its delegate and later
 * events no longer reach Dart.
 */
package app.galvalin

import events.QueuedEventSink
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodCall
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pigeon.MessagesCodec

class VideoEventStreamHandlerTest {
    private val channel = "dev.flutter.pigeon.video_player_android.VideoEventChannel.galvaLin.player1"

    @Test
    fun listeningDeliversQueuedEventsAndCancellingHoldsTheRest() {
        val engine = DartExecutor()
        val player = VideoEventStreamHandler.registerGalvaLin(engine, "player1")
        val sink = player.state as QueuedEventSink
        // Sent before anyone listens, so it has to wait in the queue.
        sink.success(mapOf("event" to "initialized"))

        // The Dart side listens on the player's channel and collects what arrives there.
        val dart = engine.dartSide
        val received = mutableListOf<Any?>()
        dart.setMessageHandler(channel) { message, _ -> received += MessagesCodec.INSTANCE.decodeEnvelope(message) }
        val replies = mutableListOf<Any?>()
        dart.send(channel, MessagesCodec.INSTANCE.encodeMethodCall(MethodCall("listen", null))) {
            replies += MessagesCodec.INSTANCE.decodeEnvelope(it)
        }
        // The queued "initialized" was flushed on listen, so the expected order is initialized,
        // then completed.
        sink.success(mapOf("event" to "completed"))
        assertEquals(listOf(mapOf("event" to "initialized"), mapOf("event" to "completed")), received)

        dart.send(channel, MessagesCodec.INSTANCE.encodeMethodCall(MethodCall("cancel", null))) {
            replies += MessagesCodec.INSTANCE.decodeEnvelope(it)
        }
        // Both listen and cancel are answered with a reply envelope that decodes to null.
        assertEquals(listOf(null, null), replies)
        assertNull(sink.delegate)
        // With the delegate gone, this event reaches no handler, so received keeps its two
        // entries.
        sink.success("after cancel")
        assertEquals(2, received.size)
    }
}
