/*
 * A PurchaseResult that carries only an optional metadata map; equality and hash depend on that
 * map alone, so two instances with equal maps, or both null, are equal.
 */
package app.paywall.model

import app.paywall.purchase.PurchaseResult

class UserCancelled(
    val meta: Map<*, *>?
) : PurchaseResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserCancelled) return false
        if (meta != other.meta) return false
        return true
    }

    override fun hashCode(): Int {
        return meta?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "UserCancelled(meta=$meta)"
    }
}
