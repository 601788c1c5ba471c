/*
 * Thrown with a message naming the call whose response was already received.
 */
package net.sydalor

internal class DuplicateResponseException(call: HttpClientCall) :
    IllegalStateException() {
    override val message = "Response already received: $call"
}
