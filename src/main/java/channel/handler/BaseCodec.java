package channel.handler;

/**
 * Base of the codec contracts (app.media2.CodecCallback, VideoDecoder); it declares no members.
 */
public interface BaseCodec {}
