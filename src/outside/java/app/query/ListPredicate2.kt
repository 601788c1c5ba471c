/*
 * Applies a predicate to the list read at a path. Mode 0 and any mode other than 1 hand the list
 * to anyMatchOrNot, without and with negation, while mode 1 counts matching elements and passes
 * the count to onEmpty.
 */
package app.query

import queryengine.bridge.QueryAdapter

internal class ListPredicate2(
    private val resolver: PropertyEvaluator,
    private val path: List<String>,
    private val predicate: (Any?) -> Boolean,
    private val onEmpty: (Any?) -> Any?,
    private val mode: Int = 1,
) : (Any?) -> Any? {
    /**
     * Takes path before resolver and always selects mode 1, the counting branch.
     */
    constructor(
        path: List<String>,
        resolver: PropertyEvaluator,
        predicate: (Any?) -> Boolean,
        onEmpty: (Any?) -> Any?,
    ) : this(resolver, path, predicate, onEmpty, 1)
    override fun invoke(subject: Any?): Any? {
        when (mode) {
            0 -> {
                // An unresolvable path yields false without calling anyMatchOrNot.
                val resolvedList = resolver.resolveValue(subject, path) ?: return false
                return resolver.anyMatchOrNot(resolvedList, predicate, onEmpty, negate = false)
            }
            1 -> {
                val values = (subject as EvaluationScope).valueAtPath(path)
                val countResult = onEmpty
                if (values == null) return countResult(0)
                val size = QueryAdapter.listSize(values)
                val matches = size?.let { expectedSize ->
                    buildList {
                        for (i in 0 until expectedSize) {
                            val element = QueryAdapter.elementAt(i, values)
                            // Null elements are never counted: null, match, miss gives
                            // countResult(1), and a null size gives countResult(0).
                            if (element != null && predicate(element)) add(element)
                        }
                    }
                }
                return matches?.let { countResult(it.size) } ?: countResult(0)
            }
            else -> {
                val resolvedList = resolver.resolveValue(subject, path) ?: return false
                return resolver.anyMatchOrNot(resolvedList, predicate, onEmpty, negate = true)
            }
        }
    }
}
