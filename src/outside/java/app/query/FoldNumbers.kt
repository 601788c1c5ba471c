/*
 * Folds a numeric field across the list found at a path, starting from initial, and passes the
 * total to evaluator.
 */
package app.query

internal class FoldNumbers(
    private val path: List<String>,
    private val resolver: PropertyEvaluator,
    private val onList: (Any) -> Any?,
    private val initial: Double,
    private val evaluator: (Any) -> Any?,
    private val combiner: (Double, Double) -> Double,
    private val valuePath: List<String>,
) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        val values = (scope as EvaluationScope).valueAtPath(path)
        // A missing path or a missing list returns evaluator(initial).
        if (values == null) return evaluator(initial)

        val list = resolver.filterMatches(values, onList) ?: return evaluator(initial)

        var acc = initial
        for (element in list) {
            val nested = (element as EvaluationScope).valueAtPath(valuePath)
            // Missing or non-numeric values become initial, so a sum seeded with 0.0 is unchanged
            // by them.
            val value = nested?.let { resolver.asDouble(it) } ?: initial
            acc = combiner(acc, value)
        }

        return evaluator(acc) ?: evaluator(initial)
    }
}
