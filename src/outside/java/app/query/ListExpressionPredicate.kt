/*
 * Tests the value found at a path with a wrapped predicate. Variants 0 and 1 resolve the path
 * through the evaluator, and any other variant reads it from a ValueRecord; a missing value yields
 * false.
 */
package app.query

import app.data.ValueRecord

internal class ListExpressionPredicate(
    private val evaluator: PropertyEvaluator,
    private val path: List<String>,
    private val expr: (Any?) -> Boolean,
    private val variant: Int,
) : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean =
        when (this.variant) {
            // Passes when any element of the resolved value satisfies expr.
            0 -> evaluator.resolveValue(value, path)?.let { evaluator.anyMatch(it, expr) } ?: false
            1 -> evaluator.resolveValue(value, path)?.let { expr(it) } ?: false
            else -> (value as ValueRecord?)?.valueAt(path)?.let { evaluator.anyMatch(it, expr) } ?: false
        }
}
