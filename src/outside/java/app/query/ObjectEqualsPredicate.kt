/*
 * Tests whether the resolver's Boolean reading of the subject equals the literal's value, using
 * the same check in every mode.
 */
package app.query

import app.interpreter.QBoolean

internal class ObjectEqualsPredicate(
    private val resolver: PropertyEvaluator,
    private val literal: QBoolean,
    private val mode: Int = 0,
) : (Any?) -> Boolean {
    override fun invoke(subject: Any?): Boolean {
        if (mode == 0) {
            return resolver.asBoolean(subject) == literal.value
        }
        return resolver.asBoolean(subject) == literal.value
    }
}
