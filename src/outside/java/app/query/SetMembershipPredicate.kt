/*
 * Reads a value at a path, turns it into a string, applies shortHash and checks the result against
 * the allowed set. Modes 0 and 1 test membership, and mode 2 and any other mode test absence.
 * Modes 0 and 2 resolve through the resolver, while mode 1 and the remaining modes read
 * EvaluationScope.valueAt.
 */
package app.query

internal class SetMembershipPredicate(
    private val resolver: PropertyEvaluator,
    private val path: List<String>,
    private val allowed: Set<String>,
    private val mode: Int = 0,
) : (Any?) -> Boolean {
    /**
     * This path-first order with an explicit mode builds the same instance as the primary
     * constructor.
     */
    constructor(path: List<String>, resolver: PropertyEvaluator, allowed: Set<String>, mode: Int) : this(
        resolver,
        path,
        allowed,
        mode
    )

    override fun invoke(subject: Any?): Boolean {
        when (mode) {
            0 -> {
                val resolved = subject?.let { resolver.resolveValue(it, path) }
                val valueString = resolved?.let { resolver.asString(it) }
                return valueString != null && resolver.shortHash(valueString) in allowed
            }
            1 -> {
                val resolved = (subject as EvaluationScope?)?.valueAt(path)
                val valueString = resolved?.let { resolver.asString(it) }
                return valueString != null && resolver.shortHash(valueString) in allowed
            }
            2 -> {
                val resolved = subject?.let { resolver.resolveValue(it, path) }
                val valueString = resolved?.let { resolver.asString(it) }
                // A missing value fails even the not-in test, so absence never counts as lying
                // outside the set.
                return valueString != null && resolver.shortHash(valueString) !in allowed
            }
            else -> {
                val resolved = (subject as EvaluationScope?)?.valueAt(path)
                val valueString = resolved?.let { resolver.asString(it) }
                return valueString != null && resolver.shortHash(valueString) !in allowed
            }
        }
    }
}
