package channel.handler

/**
 * A step of a channel: it is handed the next codec before use and released after.
 */
interface ChannelHandler {
    fun getChannel(): BaseCodec

    fun initialize(next: BaseCodec)

    fun release()
}
