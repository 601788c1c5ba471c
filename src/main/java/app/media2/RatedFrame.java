/*
 * FrameBuffer that also carries a final double rate, set only in the constructor.
 */
package app.media2;

import android.media.MediaCodec.BufferInfo;

import java.nio.ByteBuffer;

public final class RatedFrame extends FrameBuffer
{
   public final double rate;

   /**
    * The timestamp comes before rate here, while the superclass constructor takes buffer,
    * timestamp, info.
    */
   public RatedFrame(final ByteBuffer buffer, final long timestamp, final double rate, final BufferInfo info) {
      super(buffer, timestamp, info);
      this.rate = rate;
   }
}
