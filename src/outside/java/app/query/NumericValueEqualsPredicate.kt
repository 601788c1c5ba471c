/*
 * Tests whether the subject, converted to Double, equals the long literal widened to Double, so 5
 * matches 5.0, and a null conversion never matches.
 */
package app.query

import app.interpreter.QLong

internal class NumericValueEqualsPredicate(
    private val resolver: PropertyEvaluator,
    private val literal: QLong,
    private val mode: Int = 0,
) : (Any?) -> Boolean {
    override fun invoke(subject: Any?): Boolean {
        if (mode == 0) {
            val s = resolver.asDouble(subject)
            return s == literal.value.toDouble()
        }
        val s = resolver.asDouble(subject)
        return s == literal.value.toDouble()
    }
}
