/*
 * Merges CRDT states pairwise, and caseIndex decides what the two arguments are. Cases 0 and 1
 * unwrap two CRDTState holders and hand them to the folder, passing a case 3 instance so nested
 * values go through QueryOps.finalizeResult. Case 2 merges two query payloads: it checks and
 * merges their key lists, then merges map wrappers, set wrappers or lists, building case 0 or 1
 * instances for the entries. The captured list is the fallback key list handed down when a pair
 * lacks keys.
 */
package app.query2

/**
 * Combination functions for CRDT states built on a [Folder].
 */
class CombineFunction(
    val combine: Folder,
    val list: List<Any?>?,
    val caseIndex: Int
) : (Any?, Any?) -> Any? {

    constructor(list: List<Any?>?, combine: Folder, caseIndex: Int) : this(combine, list, caseIndex)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            // Combines the holders of two states
            0, 1 -> {
                val v1 = (p1 as CRDTState?)?.state
                val v2 = (p2 as CRDTState?)?.state
                // The case 3 instance reaches the else branch, so the folder's nested combining
                // goes through finalizeResult with the same list.
                val value = combine.combine(v1, v2, CombineFunction(combine, list, 3)) as Holder?
                return if (value != null) CRDTState(value) else null
            }

            // Combines two query payloads
            2 -> {
                val payload1 = p1 as QueryPayload
                val payload2 = p2 as QueryPayload
                val keys1 = payload1.keys
                val keys2 = payload2.keys
                // Keys must pair up: equal, or bounded rules of the same type that do not both carry a limit
                if (keys1 != null || keys2 != null) {
                    // Both lists must exist and have equal length; for example, two rules of one
                    // class where only one has a limit pair up, while two unequal rules that both
                    // carry limits do not.
                    val matching = keys1 != null && keys2 != null && keys1.size == keys2.size &&
                        keys1.zip(keys2).all { (first, second) ->
                            val left = first as Bound
                            val right = second as Bound
                            left == right || left is BoundedRule && right is BoundedRule &&
                                left.javaClass == right.javaClass &&
                                (left.limitValue() == null || right.limitValue() == null)
                        }
                    // A key list present on only one side also fails here.
                    if (!matching) {
                        return ErrorState("Non matching primitive strings")
                    }
                }

                // Prefer the first key when equal or when it carries a limit
                val mergedKeys = if (payload1.keys != null && payload2.keys != null) {
                    payload1.keys.zip(payload2.keys) { first, second ->
                        val right = second as Bound
                        val left = first as Bound
                        // For example, a left rule without a limit and a right rule of the same
                        // class with limit 5 yield the right one.
                        if (left == right || left is BoundedRule && left.limitValue() != null) left else right
                    }
                } else {
                    null
                }
                // The captured list only feeds the inner merges; the keys attached at the end stay
                // mergedKeys, which is null when either side had none.
                val keys = mergedKeys ?: list

                val inner1 = payload1.payload
                val inner2 = payload2.payload
                val value: Holder = if (inner1 is MapWrapper && inner2 is MapWrapper) {
                    QueryOps.mergeChains(inner1.inner, inner2.inner, CombineFunction(keys, combine, 0))
                        .map(PayloadMappers.WRAP_MAP)
                } else if (inner1 is SetWrapper && inner2 is SetWrapper) {
                    QueryOps.mergeChains(inner1.inner, inner2.inner, CombineFunction(keys, combine, 1))
                        .map(PayloadMappers.WRAP_SET)
                } else if (inner1 is ListPayload && inner2 is ListPayload) {
                    val items = QueryOps.mergeLists(combine, keys ?: emptyList(), inner1.items, inner2.items)
                    // Trailing empty states are dropped
                    ValueState(ListPayload(items.dropLastWhile { it is NullValue }))
                } else {
                    // Mixed payload kinds, such as a map wrapper against a list, end here.
                    ErrorState("non matching payloads")
                }
                // Case 1 of ListStateFunction wraps the merged payload in a QueryPayload carrying
                // mergedKeys.
                return value.map(ListStateFunction(mergedKeys, 1))
            }

            // Delegate to the folder
            else -> return QueryOps.finalizeResult(combine, p1 as Holder?, p2 as Holder?, list)
        }
    }
}
