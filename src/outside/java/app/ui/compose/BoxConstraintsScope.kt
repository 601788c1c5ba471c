/*
 * Pairs a density with constraints packed into a Long and gives the pair value semantics: equality
 * compares density with == and constraints through R0.a_2.b, and the hash is 31 times the density
 * hash plus the Long hash of constraints.
 */
package app.ui.compose

import u0.Q_2

class BoxConstraintsScope(
    density: Q_2,
    val constraints: Long,
) {
    val density: R0.c_2 = density

    override fun equals(other: Any?): Boolean =
        if (this === other) {
            true
        } else {
            other is BoxConstraintsScope &&
                density == other.density &&
                R0.a_2.b(constraints, other.constraints)
        }

    override fun hashCode(): Int {
        val result = density.hashCode()
        return (31 * result) + java.lang.Long.hashCode(constraints)
    }

    override fun toString(): String = "BoxWithConstraintsScopeImpl(density=" + density + ", constraints=" + R0.a_2.k(constraints) + ")"
}
