package app.query2

import kotlinx.serialization.Serializable

/**
 * CRDT state held in a [Holder], serialized through [CRDTStateSerializer].
 */
@Serializable(with = CRDTStateSerializer::class)
data class CRDTState(val state: Holder) {

    /**
     * Extracts root CRDT state if present.
     */
    fun asRoot(): CrdtRoot? = (state.value() as QueryPayload?)?.payload.let { it as? Valued }?.value as? CrdtRoot

    /**
     * Extracts map payload from CRDT state.
     */
    fun asMap(): MapPayload? = (state.value() as QueryPayload?)?.payload.let {
        // Map and set wrappers both yield their inner payload only when it is a MapPayload. Every
        // other payload gives null.
        when (it) {
            is MapWrapper -> it.inner as? MapPayload
            is SetWrapper -> it.inner as? MapPayload
            else -> null
        }
    }

    /**
     * Returns a new state whose query payload carries the given keys.
     */
    fun withKeys(keys: List<Any?>): CRDTState = CRDTState(state.map(ListStateFunction(keys, 0)))

    /**
     * Each secondary constructor wraps its argument one level further until it becomes a Holder.
     */
    constructor(payload: QueryPayload) : this(ValueState(payload))

    constructor(list: List<Any?>, payload: ListPayload) : this(QueryPayload(list, payload))

    constructor(cursor: Cursor2) : this(QueryPayload(null, cursor))

    constructor(state: Map<Any?, Any?>) : this(MapWrapper(MapPayload(state)))

    companion object {
        // EMPTY holds NullValue, which PutEntryFunction case 0 leaves out of the maps it fills.
        val EMPTY = CRDTState(NullValue)
    }
}
