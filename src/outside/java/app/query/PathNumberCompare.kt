/*
 * Compares the whole number found at a given path in a node or map with a fixed threshold and
 * returns a Boolean. The mode numbers differ from NumberCompare: here 1 means >= and 2 means >, so
 * the two classes cannot share codes.
 */
package app.query

class PathNumberCompare(
    private val evaluator: PropertyEvaluator,
    private val path: List<String>,
    private val value: Number,
    private val mode: Int
) : (Any?) -> Any? {
    // mode selects the comparison: 0 ==, 1 >=, 2 >, 3 <=, 4 <, otherwise !=;
    // for the ordering comparisons a missing value counts as 0
    override fun invoke(value: Any?): Any? = evaluator.resolveLongAtPath(value, path).let { resolved ->
        when (mode) {
            0 -> resolved?.let { it == this.value.toLong() } ?: false
            // Example: with no value at the path and a threshold of -1, this gives 0 > -1, so the
            // predicate is true.
            2 -> resolved?.let { it > this.value.toLong() } ?: (0L > this.value.toLong())
            1 -> resolved?.let { it >= this.value.toLong() } ?: (0L >= this.value.toLong())
            4 -> resolved?.let { it < this.value.toLong() } ?: (0L < this.value.toLong())
            3 -> resolved?.let { it <= this.value.toLong() } ?: (0L <= this.value.toLong())
            else -> resolved?.let { it != this.value.toLong() } ?: false
        }
    }
}
