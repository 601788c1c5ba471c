/*
 * Serializable record of one query's checksum, CRDT state, result and activations.
 */
package app.query

import app.query2.CRDTState
import app.query2.CRDTStateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name makes the encoded type name independent of the Kotlin class name, and a
 * missing state decodes as the empty CRDT state.
 */
@Serializable
@SerialName("com.welredor.queryengine.queries.QueryState")
data class QueryState2(
    val checksum: String,
    @Serializable(with = CRDTStateSerializer::class)
    val state: CRDTState = CRDTState.EMPTY,
    val result: QueryResult,
    val activations: Map<String, List<String>>,
) {
    override fun toString(): String =
        "QueryState(checksum=$checksum, state=$state, result=$result, activations=$activations)"
}
