package app.query2

import app.numeric.NumericOps

/**
 * Merge functions for numeric CRDT values.
 * Supports sum and product, and the smaller of two values, each clamped against the rule's limit when one is set.
 */
class MergeFunction(
    val operation: Bound,
    val caseIndex: Int
) : (Any?, Any?) -> Any? {

    /**
     * Merges two numeric values according to the selected case.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Both arguments must be Numeric, or the cast fails.
        val n1 = p1 as Numeric
        val n2 = p2 as Numeric

        // Cases 0 and 2 require a GrowableRule and the other cases a ShrinkableRule. A rule of the
        // wrong type fails the cast.
        val result = when (caseIndex) {
            // Growable rule - sum
            0 -> {
                val limit = (operation as GrowableRule).limit
                // For example, 3 and 4 sum to 7 before any limit is applied.
                val sum = n1.add(n2)
                if (limit != null) NumericOps.clampTo(sum, limit) as Numeric else sum
            }

            // Shrinkable rule - product
            1 -> {
                val limit = (operation as ShrinkableRule).limit
                // For example, 3 and 4 give 12 before any limit is applied.
                val product = n1.multiply(n2)
                if (limit != null) NumericOps.clampTo(product, limit) as Numeric else product
            }

            // Growable rule - smaller value
            2 -> {
                val limit = (operation as GrowableRule).limit
                // For example, 3 and 4 give 3. Without a limit that is the result.
                val smaller = NumericOps.min(n1, n2)
                (if (limit != null) NumericOps.clampTo(smaller, limit) else smaller) as Numeric
            }

            // Shrinkable rule - smaller value
            else -> {
                val limit = (operation as ShrinkableRule).limit
                val smaller = NumericOps.min(n1, n2)
                (if (limit != null) NumericOps.clampTo(smaller, limit) else smaller) as Numeric
            }
        }
        return result
    }
}
