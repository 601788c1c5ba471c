/*
 * Reusable lambdas for filtering and projecting query states and name-to-flag entries.
 */
package app.query

internal object StateMapFunction {

    val ALWAYS_TRUE: (Any?) -> Boolean = { true }
    val IDENTITY: (Any?) -> Any? = { it }
    /**
     * A null input counts as false, so it also negates to false.
     */
    val NEGATE: (Boolean?) -> Boolean = { it?.not() == true }
    val IS_NULL: (Any?) -> Boolean = { it == null }
    val EXTRACT_DATA: (QueryState) -> Any? = { x -> x.value }
    /**
     * Returns null for every state.
     */
    val EXTRACT_CHECKSUM: (QueryState) -> Any? = { null }
    val EXTRACT_STATE_KEY: (Map.Entry<String, QueryState2>) -> Any? = { it.value.result.data }
    val EXTRACT_KEY: (Map.Entry<String, QueryState2>) -> String? = { it.key }
    val HAS_ACTIVATIONS: (Map.Entry<String, QueryState2>) -> Boolean = { it.value.activations.isNotEmpty() }
    val EXTRACT_FLAG: (Map.Entry<String, Boolean>) -> Boolean = { (k, v) -> v }
    val EXTRACT_NAME: (Map.Entry<String, Boolean>) -> String = { (k, v) -> k }
}
