/*
 * Builds a lazily evaluated value or message from the stored items, with kind choosing the branch.
 * Kinds 0 and 1 resolve the first item as a Provider. Kind 2 and every other kind join all items
 * behind a fixed prefix, each using a different extractor for the items.
 */
package app.functions

import app.callbacks.LazyMessage
import app.collections.CollectionUtils2
import app.events.EventDatabaseOperations
import app.events.FieldExtractor
import app.reflect.Provider
import app.text.MessageFormatter

class SummaryProvider(val items: List<Any?>, val kind: Int) : LazyMessage {

    override fun invoke(): Any? {
        when (this.kind) {
            0 -> {
                // An empty items list throws IndexOutOfBoundsException here, and kind 1 does the
                // same.
                val provider = this.items[0] as Provider
                return provider.resolve()
            }

            1 -> {
                val provider = this.items[0] as Provider
                return provider.resolve()
            }

            2 -> {
                val message = MessageFormatter.createMessage("Processed events - ", CollectionUtils2.joinItems(
                    this.items, null, null, null, FieldExtractor(20), 31))
                return message
            }

            else -> {
                val message = MessageFormatter.createMessage("Aliases deleted due to expiry: ", CollectionUtils2.joinItems(
                    this.items, null, null, null, EventDatabaseOperations(11), 31))
                return message
            }
        }
    }
}
