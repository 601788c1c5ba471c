/*
 * Keeps the next codec in a lateinit field that initialize sets and hands it out through
 * getChannel and getNext, so initialize must run before either getter; release does nothing for
 * any kind.
 */
package channel.handler

abstract class BaseChannelHandler(val kind: Int) : ChannelHandler {

    private lateinit var next: BaseCodec

    private fun init() {
    }

    private fun cleanup() {
    }

    override fun getChannel(): BaseCodec {
        // Checking first lets the error message name the channel rather than the field.
        if (!this::next.isInitialized) {
            throw UninitializedPropertyAccessException("lateinit property channel has not been initialized")
        }
        return next
    }

    // Both kinds store the next channel the same way.
    override fun initialize(next: BaseCodec) {
        when(kind) {
            0 -> {
                this.next = next
            }
            else -> {
                this.next = next
            }
        }
    }

    open fun getNext(): BaseCodec {
        return next
    }

    override fun release() {
        when(kind) {
            0 -> {

            }
            else -> {

            }
        }
    }

}
