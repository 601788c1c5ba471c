package app.query2

import app.util2.mapValue
import callbacks.ApiCallback

/**
 * Concrete implementation of state value.
 * Holds actual data that can be transformed by mapping functions.
 */
class ValueState(
    val value: Any?
) : Holder {
    override fun value(): Any? = value
    override fun map(f: ApiCallback): Holder = mapValue(this, f)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValueState) return false
        return value == other.value
    }

    /**
     * Equality and hash depend only on the wrapped value.
     */
    override fun hashCode(): Int = value?.hashCode() ?: 0

    override fun toString(): String = "Value(v=$value)"
}
