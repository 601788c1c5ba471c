/*
 * Handles the outcome of an identity retrieval. With kind 0 the value must be a Throwable, which
 * is logged as an HTTP error. Otherwise it must be a List: one IdentityRequest is sent first, then
 * each element goes out as its own ItemMessage.
 */
package app.state

import app.dispatch.IdentityRequest
import app.util2.logHttpError
import items.ItemMessage
import logging.EngineLogger
import messaging.send

/** Kind 0 logs a failure while retrieving identities; any other kind logs the identities. */
internal class IdentitiesHandler(
    private val store: EngineLogger,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> (value as Throwable).logHttpError(store, "retrieving identities")
            else -> {
                val identities = value as List<*>
                store.send(IdentityRequest(19))
                for (it in identities) {
                    store.send(ItemMessage(it, 3))
                }
            }
        }
    }
}
