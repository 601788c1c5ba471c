package app.query2

import app.util2.mapValue
import callbacks.ApiCallback

/**
 * Represents an error state in the CRDT type system.
 * Used to indicate failed operations or constraint violations.
 */
class ErrorState(
    val error: String
) : Holder {
    /**
     * An error holds no value, so value() is always null.
     */
    override fun value(): Any? = null
    override fun map(f: ApiCallback): Holder = mapValue(this, f)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorState) return false
        return error == other.error
    }

    /**
     * The hash uses only the message, matching equals.
     */
    override fun hashCode(): Int = error.hashCode()

    override fun toString(): String = "Error(error=$error)"
}
