/*
 * Holds one metric context (event and segment counts, a referrer string and a numeric id) and
 * defines value equality, hashing and a readable text form over all four fields.
 */
package metrics

class MetricContextEntity(
    @JvmField val eventCount: Int,
    @JvmField val segmentCount: Int,
    @JvmField val referrer: String,
    @JvmField val id: Long
) {

    /**
     * Two instances are equal only when id, eventCount, segmentCount and referrer all match; any
     * other type gives false. The id is compared first.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MetricContextEntity) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (eventCount != other.eventCount) {
            return false
        }
        if (segmentCount != other.segmentCount) {
            return false
        }
        if (referrer != other.referrer) {
            return false
        }
        return true
    }

    /**
     * Keeps the equals contract by mixing the same four fields, each step multiplying by 31 and
     * adding the next field's hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + eventCount
        result = 31 * result + segmentCount
        result = 31 * result + referrer.hashCode()
        return result
    }

    override fun toString(): String {
        return "MetricContextEntity(id=" + id + ", eventCount=" + eventCount + ", segmentCount=" + segmentCount +
            ", referrer=" + referrer + ")"
    }
}
