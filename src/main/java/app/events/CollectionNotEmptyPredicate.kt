/*
 * Returns true when the argument, cast to a collection, has at least one element.
 */
package app.events

import app.functions.ApiCallback

object CollectionNotEmptyPredicate : ApiCallback {
    override fun invoke(collection: Any): Any {
        return !(collection as Collection<*>).isEmpty()
    }
}
