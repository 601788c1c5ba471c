/*
 * Holds a single Android MediaCodec reference, fixed at construction.
 */
package app.mediacodec;

import android.media.MediaCodec;

public final class CodecWrapper {

    public final MediaCodec codec;

    public CodecWrapper(MediaCodec mediaCodec) {
        this.codec = mediaCodec;
    }
}
