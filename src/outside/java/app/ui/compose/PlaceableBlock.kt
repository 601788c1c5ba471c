/*
 * Places one placeable in the given placement scope and returns Vg.B_2.a. Modes 0, 1, 2 and 5 call
 * u0.F_2.k, mode 6 calls u0.F_2.n with no coordinates, and every other mode calls u0.F_2.i, all at
 * (0, 0).
 */
package app.ui.compose

import kotlin.jvm.internal.Lambda

class PlaceableBlock(
    val placeable: u0.G_2,
    val mode: Int,
) : Lambda<Any?>(1),
    kh.k {
    override fun invoke(obj: Any?): Any? {
        val placementScope = obj as u0.F_2
        when (mode) {
            0 -> u0.F_2.k(placementScope, placeable, 0, 0)
            1 -> u0.F_2.k(placementScope, placeable, 0, 0)
            2 -> u0.F_2.k(placementScope, placeable, 0, 0)
            3 -> u0.F_2.i(placementScope, placeable, 0, 0)
            4 -> u0.F_2.i(placementScope, placeable, 0, 0)
            5 -> u0.F_2.k(placementScope, placeable, 0, 0)
            6 -> u0.F_2.n(placementScope, placeable)
            else -> u0.F_2.i(placementScope, placeable, 0, 0)
        }

        return Vg.B_2.a
    }
}
