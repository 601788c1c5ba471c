/*
 * Matches a value's string form against an expected string, with the variant choosing equality,
 * inequality, element matching or case-insensitive containment.
 */
package app.query

internal class StringPredicate(private val value: String?, private val evaluator: PropertyEvaluator, private val variant: Int) : (Any?) -> Boolean {
    override operator fun invoke(t: Any?): Boolean =
        when (this.variant) {
            0 -> evaluator.asString(t) == value
            // Passes when any element of t, as judged by the evaluator, equals value as a string.
            1 -> t?.let { evaluator.anyMatch(t, StringPredicate(value, evaluator, 0)) } ?: false
            2 -> evaluator.asString(t) == value
            3 ->
                when {
                    // Null input matches only when value is null, and a null string form never
                    // matches.
                    t == null -> value == null
                    else -> evaluator.asString(t)?.let { it.equals(value) } ?: false
                }
            4 ->
                when {
                    // This is the inverse of variant 3: null input differs unless value is null,
                    // and a null string form counts as different.
                    t == null -> value != null
                    else -> evaluator.asString(t)?.let { !it.equals(value) } ?: true
                }
            // Without an expected value, containment is false.
            5 -> value?.let { v -> evaluator.asString(t)?.let { it.contains(v, ignoreCase = true) } } ?: false
            6 -> evaluator.asString(t) == value
            7 -> evaluator.asString(t)?.let { it.equals(value) } ?: false
            8 -> evaluator.asString(t) != value
            else -> value?.let { v -> evaluator.asString(t)?.let { it.contains(v, ignoreCase = true) } } ?: false
        }
}
