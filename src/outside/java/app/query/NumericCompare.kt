/*
 * Resolves a value at a path, converts it to Double and applies the comparator against a fixed
 * constant. Mode 0 resolves through the resolver, and any other mode reads the scope directly.
 */
package app.query

internal class NumericCompare(
    private val mode: Int,
    private val resolver: PropertyEvaluator,
    private val path: List<String>,
    private val comparator: (Double, Double) -> Boolean,
    private val constant: Number,
) : (Any?) -> Boolean {
    /**
     * The overloads differ only by argument order: putting resolver first selects mode 0, and
     * putting path first selects mode 1.
     */
    constructor(resolver: PropertyEvaluator, path: List<String>, comparator: (Double, Double) -> Boolean, constant: Number) : this(
        0,
        resolver,
        path,
        comparator,
        constant
    )
    constructor(path: List<String>, resolver: PropertyEvaluator, comparator: (Double, Double) -> Boolean, constant: Number) : this(
        1,
        resolver,
        path,
        comparator,
        constant
    )
    override fun invoke(subject: Any?): Boolean {
        when (mode) {
            0 -> {
                val resolved = resolver.resolveValue(subject, path) ?: return false
                val numeric = resolver.asDouble(resolved) ?: return false
                return comparator(numeric.toDouble(), constant.toDouble())
            }
            else -> {
                // A null subject or a missing value returns false, as does a non-numeric value on
                // the next line.
                val resolved = (subject as EvaluationScope?)?.valueAt(path) ?: return false
                val numeric = resolver.asDouble(resolved) ?: return false
                return comparator(numeric.toDouble(), constant.toDouble())
            }
        }
    }
}
