package app.query2

/**
 * Wraps a binary operation for CRDT values.
 */
class ValueWrapFunction(
    val caseIndex: Int,
    val operation: (Any?, Any?) -> Any?
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? = when (caseIndex) {
        // Wraps the operation's result in a value state
        0 -> ValueState(operation(p1, p2))

        // Applies the operation to two payloads; a missing result becomes the empty state
        else -> {
            val payload1 = p1 as QueryPayload
            val payload2 = p2 as QueryPayload
            // The result must be a Holder or null. Null becomes NullValue, so this case always
            // returns a holder.
            operation(payload1, payload2) as Holder? ?: NullValue
        }
    }
}
