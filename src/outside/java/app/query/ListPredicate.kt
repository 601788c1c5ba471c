/*
 * Tests the value at a path against an expected string. The variant chooses element matching,
 * short-hash equality or inequality, plain equality or inequality, or case-insensitive
 * containment.
 */
package app.query

import app.data.ValueRecord

internal class ListPredicate(
    private val evaluator: PropertyEvaluator,
    private val path: List<String>,
    private val expected: String?,
    private val variant: Int,
) : (Any?) -> Boolean {
    override fun invoke(state: Any?): Boolean =
        when (this.variant) {
            0 -> evaluator.resolveValue(state, path)?.let { evaluator.anyMatch(it, StringPredicate(expected, evaluator, 2)) } ?: false
            // Passes when the evaluator's short hash of the resolved value's string form equals
            // expected; a null state, path or string gives false.
            1 ->
                state
                    ?.let { evaluator.resolveValue(it, path) }
                    ?.let { evaluator.asString(it) }
                    ?.let { evaluator.shortHash(it) == expected } ?: false
            // A null anywhere in the chain also gives false here, even though this variant tests
            // inequality.
            2 ->
                state
                    ?.let { evaluator.resolveValue(it, path) }
                    ?.let { evaluator.asString(it) }
                    ?.let { evaluator.shortHash(it) != expected } ?: false
            // Variants from 3 onward read the path directly from a ValueRecord rather than through
            // the evaluator.
            3 -> (state as ValueRecord?)?.valueAt(path)?.let { evaluator.anyMatch(it, StringPredicate(expected, evaluator, 6)) } ?: false
            4 -> evaluator.asString((state as ValueRecord?)?.valueAt(path)) == expected
            5 -> evaluator.asString((state as ValueRecord?)?.valueAt(path)) != expected
            else -> {
                val record = state as ValueRecord?
                expected?.let { value ->
                    evaluator.asString(record?.valueAt(path))
                        ?.let { it.contains(value, ignoreCase = true) }
                } ?: false
            }
        }
}
