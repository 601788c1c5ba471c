/*
 * Matches the value at a path against a fixed primitive, a string, number, boolean or null, and
 * returns a Boolean. One form looks up the path through the evaluator and also accepts maps; the
 * other form reads the path from a query node.
 */
package app.query

import app.interpreter.QBoolean
import app.interpreter.QDouble
import app.interpreter.QLong
import app.interpreter.QNull
import app.interpreter.QPrimitive
import app.interpreter.QString
import app.model.QueryNode

class PropertyMatcher private constructor(
    private val mode: Int,
    private val evaluator: PropertyEvaluator,
    private val path: List<String>,
    private val condition: QPrimitive
) : (Any?) -> Any? {

    /**
     * The order of the arguments picks the form: evaluator first gives mode 0, and path first
     * gives mode 1.
     */
    constructor(evaluator: PropertyEvaluator, path: List<String>, condition: QPrimitive) :
        this(0, evaluator, path, condition)

    constructor(path: List<String>, condition: QPrimitive, evaluator: PropertyEvaluator) :
        this(1, evaluator, path, condition)

    override fun invoke(value: Any?): Any? {
        if (mode == 0) {
            val resolved = evaluator.resolveValue(value, path)
            return matches(resolved)
        }
        // The second form receives a node (or null) and reads the path through the node itself
        val node = value as QueryNode? ?: return false
        return matches(node.lookup(path))
    }

    private fun matches(resolved: Any?): Boolean =
        when (condition) {
            is QString -> evaluator.asString(resolved) == condition.value
            is QLong -> evaluator.asDouble(resolved) == condition.value.toDouble()
            is QDouble -> evaluator.asDouble(resolved) == condition.value
            is QBoolean -> evaluator.asBoolean(resolved) == condition.value
            is QNull -> resolved == null
            else -> throw IllegalArgumentException("invalid property type when comparing properties [$condition]")
        }
}
