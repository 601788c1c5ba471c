/*
 * Compares a subject against a literal primitive, converting the subject through the resolver
 * according to the literal's kind. Mode 0 tests equality, and any other mode tests inequality.
 */
package app.query

import app.interpreter.JsonString
import app.interpreter.QBoolean
import app.interpreter.QDouble
import app.interpreter.QLong
import app.interpreter.QNull
import app.interpreter.QPrimitive

internal class IsTypePredicate(
    private val type: QPrimitive,
    private val resolver: PropertyEvaluator,
    private val mode: Int = 0,
) : (Any?) -> Boolean {
    override fun invoke(subject: Any?): Boolean {
        val t = type
        if (mode == 0) {
            // QLong literals are widened to Double first, so a long literal 3 matches a subject
            // that resolves to 3.0.
            return when (t) {
                is JsonString -> resolver.asString(subject) == t.value
                is QDouble -> resolver.asDouble(subject) == t.value
                is QLong -> resolver.asDouble(subject) == t.value.toDouble()
                is QBoolean -> resolver.asBoolean(subject) == t.value
                is QNull -> subject == null
            }
        }

        // Inequality also holds when conversion gives null: a non-numeric subject tested against
        // QDouble 2.0 returns true.
        return when (t) {
            is JsonString -> resolver.asString(subject) != t.value
            is QDouble -> resolver.asDouble(subject) != t.value
            is QLong -> resolver.asDouble(subject) != t.value.toDouble()
            is QBoolean -> resolver.asBoolean(subject) != t.value
            is QNull -> subject != null
        }
    }
}
