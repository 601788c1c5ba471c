/*
 * Tests whether the subject, converted to Double, equals the literal's value, and a subject that
 * converts to null never matches.
 */
package app.query

import app.interpreter.QDouble

internal class NumericEqualsPredicate(
    private val resolver: PropertyEvaluator,
    private val literal: QDouble,
    private val mode: Int = 0,
) : (Any?) -> Boolean {
    override fun invoke(subject: Any?): Boolean {
        if (mode == 0) {
            val s = resolver.asDouble(subject)
            return s == literal.value
        }
        val s = resolver.asDouble(subject)
        return s == literal.value
    }
}
