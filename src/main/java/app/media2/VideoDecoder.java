/*
 * BaseCodec extension that adds configuring from a MediaFormat and creating an input Surface for a
 * format.
 */
package app.media2;

import android.media.MediaFormat;
import android.view.Surface;

import channel.handler.BaseCodec;

public interface VideoDecoder extends BaseCodec
{
   void configure(final MediaFormat format);

   Surface createInputSurface(final MediaFormat format);
}
