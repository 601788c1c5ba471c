/*
 * Averages a numeric field across the list found at a path and hands the result to onEmpty.
 */
package app.query

internal class AverageOfList(
    private val path: List<String>,
    private val resolver: PropertyEvaluator,
    private val onList: (Any) -> Any?,
    private val onEmpty: (Any) -> Any?,
    private val valuePath: List<String>,
) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        val values = (scope as EvaluationScope).valueAtPath(path)
        val list = values?.let { resolver.filterMatches(values, onList) }
        val fallback = onEmpty

        // A missing or empty list gives onEmpty(0.0), which avoids division by zero.
        if (list.isNullOrEmpty()) return fallback(0.0)

        var sum = 0.0
        for (item in list) {
            val nested = (item as EvaluationScope).valueAtPath(valuePath)
            // Non-numeric values count as 0.0 yet still add to the divisor: 4 and "x" average to
            // 2.0.
            val value = resolver.asDouble(nested) ?: 0.0
            sum += value
        }
        val average = sum / list.size

        return fallback(average)
    }
}
