/*
 * Places each placeable in array order. x is what alignment.a returns for width minus placeable.J
 * and the measure scope's layout direction, and y is the offsets entry at the same index, so
 * offsets needs at least one entry per placeable.
 */
package app.ui.compose

import C.q_2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class PlacementBlock(
    val placeables: Array<u0.G_2>,
    val layoutInfo: q_2,
    val width: Int,
    val measureScope: u0.C_2,
    val offsets: IntArray,
) : Lambda<Any?>(1),
    kh.k {
    override fun invoke(obj: Any?): Any? {
        val placementScope = obj as u0.F_2
        val intRef = Ref.IntRef()
        for (placeable in placeables) {
            placeable!!.u()
            val layoutDirection = measureScope.layoutDirection
            val alignment = layoutInfo.a
            val intRef2 = intRef.element
            intRef.element = intRef2 + 1
            val intProgression = placeable.J
            // With width 100 and J 40 the alignment receives 60. The counter starts at 0, so the
            // first placeable reads offsets[0].
            u0.F_2.i(placementScope, placeable, alignment.a(width - intProgression, layoutDirection), offsets[intRef2])
        }

        return Vg.B_2.a
    }
}
