/*
 * Groups a ByteBuffer with its MediaCodec BufferInfo and a separate timestamp; the fields are
 * final, but the buffer and info objects stay mutable.
 */
package app.media2;

import android.media.MediaCodec.BufferInfo;

import java.nio.ByteBuffer;

public class FrameBuffer
{
   public final ByteBuffer buffer;
   public final BufferInfo info;
   public final long timestamp;

   public FrameBuffer(final ByteBuffer buffer, final long timestamp, final BufferInfo info) {
      this.buffer = buffer;
      this.timestamp = timestamp;
      this.info = info;
   }
}
