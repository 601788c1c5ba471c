/*
 * Compares a value, as converted by the evaluator, with a fixed operand: variant 0 compares
 * strings, 1 compares doubles, and any other variant compares booleans.
 */
package app.query

internal class ExpressionPredicate(
    private val evaluator: PropertyEvaluator,
    private val operand: Any?,
    private val variant: Int,
) : (Any?) -> Boolean {

    override fun invoke(value: Any?): Boolean =
        when (this.variant) {
            0 -> evaluator.asString(value) == this.operand
            1 -> evaluator.asDouble(value) == (this.operand as Number).toDouble()
            else -> evaluator.asBoolean(value) == this.operand
        }
}
