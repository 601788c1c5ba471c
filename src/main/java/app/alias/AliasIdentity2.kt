/*
 * Wraps a user-set identity string as an AliasIdentity, so two instances with the same value are
 * equal and share a hash code.
 */
package app.alias

import app.text.StringBuilderHelper

/**
 * An identity manually set by the user.
 */
class AliasIdentity2(val value: String) : AliasIdentity() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AliasIdentity2) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = StringBuilderHelper.join("Set(identity=", value, ")")
}
