package channel.handler

/**
 * The codec a channel handler passes its data to (`app.media2.CodecCallback` and `VideoDecoder`
 * extend it).
 */
interface BaseCodec
