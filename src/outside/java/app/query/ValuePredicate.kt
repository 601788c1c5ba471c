/*
 * Tests whether the evaluator's string form of a value equals the text held by a string constant.
 */
package app.query

import app.expression.StringConstant

internal class ValuePredicate(
    private val evaluator: PropertyEvaluator,
    private val expectedField: StringConstant,
    private val variant: Int,
) : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean =
        evaluator.asString(value) == expectedField.value
}
