package app.interpreter

/**
 * Keeps both forms; parsed is a LinkedHashMap, so iteration follows insertion order.
 */
data class SubexpressionsLookup(
    /**
     * A list of untransformed subexpressions.
     */
    val unparsed: List<Any?>,
    /**
     * The parsed subexpressions.
     */
    val parsed: LinkedHashMap<Any?, Any?>
)
