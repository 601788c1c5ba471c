/*
 * Draws the close icon from R.drawable.ic_svg_close with the content description "Close", tinted
 * from theme.closeIcon through f0.j_2, unless the change bits and composer.z() select the Q()
 * path.
 */
package app.paywall2

import C.C_2
import M.p_2
import app.color.PaywallColors
import app.util2.i1_2

class CloseButtonContent(val theme: PaywallColors) : kh.o_2<Any?, Any?, Any?, Any?> {

    override fun f(p0: Any?, p1: Any?, p2: Any?): Any? {
        val scope: C_2 = p0 as C_2
        val composer: p_2 = p1 as p_2
        val changed: Int = (p2 as Number).toInt()

        if ((changed and 0x11) == 0x10 && composer.z()) {
            composer.Q()
        } else {
            val painter = com.uber.rxdogtag.p_2.s(R.drawable.ic_svg_close, composer)
            val tint = theme.closeIcon
            i1_2.a(painter, "Close", null, null, null, 0.0f, f0.j_2(tint, 5), composer, 48, 60)
        }
        return Unit
    }
}
