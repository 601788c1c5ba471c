/*
 * Checks whether the value under the "time" key of a query node or map compares with a fixed
 * number in the chosen way. It returns a Boolean so the instance can be used as a query predicate.
 */
package app.query

class NumberCompare(
    private val evaluator: PropertyEvaluator,
    private val value: Number,
    private val mode: Int
) : (Any?) -> Any? {
    // mode selects the comparison: 0 ==, 1 >, 2 >=, 3 <, 4 <=, otherwise !=; a missing time never matches
    override fun invoke(value: Any?): Any? = evaluator.resolveTimeLong(value).let { resolved ->
        when (mode) {
            // The threshold is cut down to a whole number by toLong, so a threshold of 5.9 behaves
            // as 5 and a stored time of 5 matches here.
            0 -> resolved?.let { it == this.value.toLong() } ?: false
            1 -> resolved?.let { it > this.value.toLong() } ?: false
            2 -> resolved?.let { it >= this.value.toLong() } ?: false
            3 -> resolved?.let { it < this.value.toLong() } ?: false
            4 -> resolved?.let { it <= this.value.toLong() } ?: false
            else -> resolved?.let { it != this.value.toLong() } ?: false
        }
    }
}
