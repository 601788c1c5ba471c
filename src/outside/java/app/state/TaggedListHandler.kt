package app.state

import app.util2.logHttpError
import consent.sync.StringMessage
import items.ItemMessage
import logging.EngineLogger
import messaging.send

/** Kind 0 logs a failure for [tag]; any other kind logs the received list item by item. */
internal class TaggedListHandler(
    private val store: EngineLogger,
    private val tag: String,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> (value as Throwable).logHttpError(store, tag)
            else -> {
                // Any nonzero kind expects a List, else a ClassCastException is thrown. The tag
                // message goes out once before the items, even when empty.
                val items = value as List<*>
                store.send(StringMessage(tag, 8))
                for (it in items) {
                    store.send(ItemMessage(it, 2))
                }
            }
        }
    }
}
