/*
 * Immutable metric sample; as a data class it gets equality over all six fields.
 */
package metrics

import java.util.Date

data class MetricEntity(
    @JvmField val id: Long,
    @JvmField val name: String,
    @JvmField val value: Double,
    @JvmField val time: Date,
    @JvmField val contextId: Long,
    @JvmField val dimensions: Map<*, *>
)
