/*
 * Wraps a BinaryMessenger, sharing one lazily built codec across all instances.
 */
package app.paywall

import app.dispatch.LazyInitializer
import app.messaging.BinaryMessenger

internal class PaywallApi(private val binaryMessenger: BinaryMessenger) {
    private val channelSuffix: String = ""

    companion object {
        val codec = lazy(LazyInitializer(13))
    }
}
