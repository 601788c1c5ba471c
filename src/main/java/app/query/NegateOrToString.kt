/*
 * Wraps a function: mode 0 negates its Boolean result, and any other mode returns its result's
 * string.
 */
package app.query

import app.types.KotlinType

internal class NegateOrToString(
    private val inner: (Any?) -> Any?,
    private val mode: Int = 0,
) : (Any?) -> Any? {
    override fun invoke(subject: Any?): Any? {
        if (mode == 0) return !(inner(subject) as Boolean)
        return inner(subject as KotlinType).toString()
    }
}
