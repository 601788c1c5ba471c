/*
 * Compares the subject's Double value with a constant: modes 0, 1 and 2 test >, >= and <, and any
 * other mode tests <=.
 */
package app.query

internal class NumberCompareConstant(
    private val resolver: PropertyEvaluator,
    private val constant: Double,
    private val mode: Int = 0,
) : (Any?) -> Boolean {
    override fun invoke(subject: Any?): Boolean {
        val candidate = resolver.asDouble(subject)
        return when (mode) {
            // A non-numeric subject is false in every mode.
            0 -> candidate != null && candidate > constant
            1 -> candidate != null && candidate >= constant
            2 -> candidate != null && candidate < constant
            else -> candidate != null && candidate <= constant
        }
    }
}
