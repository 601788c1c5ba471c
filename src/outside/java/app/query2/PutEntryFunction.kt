package app.query2

import java.util.HashMap
import kotlinx.serialization.json.JsonElement

/**
 * Map entry callback that stores entries into [map].
 * Case 0 copies non-empty CRDT states, any other case parses JSON values into states.
 */
class PutEntryFunction(
    val map: HashMap<Any?, Any?>,
    val caseIndex: Int
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Case 0 expects CRDTState values and keeps any key type. Other cases require
                // String keys and JsonElement values. Any other type fails the cast.
                val entry = p2 as CRDTState
                // Empty states are left out
                val mapped = if (entry.state is NullValue) {
                    null
                } else {
                    CRDTState(entry.state.map(PayloadMappers.NORMALIZE))
                }
                if (mapped != null) {
                    map[p1] = mapped
                }
            }
            else -> {
                map[p1 as String] = QueryOps.parseJsonValue(p2 as JsonElement)
            }
        }
        // Results are stored in the map, so the call itself only returns Unit.
        return Unit
    }
}
