/*
 * Emits a layout node padded by 12f and, inside it, a status text whose color comes from the
 * item's status key. Node setup follows the same X(), k-or-h0 and field-write sequence as the
 * other content classes and is closed by p(true). The click handler is kept in the composer
 * between V(1905230183) and p(false). It is rebuilt only when fontFamilyResolver or context has
 * changed or the stored value is M.k.a.
 */
package app.paywall2

import A3.E_2
import C.z_2
import G0.J_2
import M.p_2
import M.w_2
import android.content.Context
import app.actions.ClickActions
import app.color.PaywallColors
import app.model.PaywallItem

class StatusBadgeContent(
    val modifier: Y.n_2,
    val textStyle: J_2,
    val colors: PaywallColors,
    val item: PaywallItem,
    val contentColor: Long,
    val fontFamilyResolver: G0.g_2,
    val context: Context,
) : kh.n_2<Any?, Any?, Any?> {

    override fun invoke(p0: Any?, p1: Any?): Any? {
        val composer: p_2 = p0 as p_2
        val changed: Int = (p1 as Number).toInt()

        if ((changed and 3) == 2 && composer.z()) {
            composer.Q()
        } else {
            val padding = 12f
            val paddedModifier = androidx.compose.foundation.layout.b_2.c(modifier, padding)
                .c(androidx.compose.foundation.layout.c_2.a)

            val measurePolicy = z_2.a(C.d_2.a, Y.c_2.S, composer, 0)
            val keyHash = w_2.l(composer)
            val localMap = composer.l()
            val materializedModifier = xe.d_2.F(composer, paddedModifier)
            val nodeFactory = w0.e_2.b

            composer.X()
            if (composer.S) composer.k(nodeFactory) else composer.h0()
            w_2.t(composer, measurePolicy, w0.e_2.e)
            w_2.t(composer, localMap, w0.e_2.d)
            val setKeyHash = w0.e_2.f
            if (composer.S || composer.K() != keyHash) {
                E_2.x(keyHash, composer, keyHash, setKeyHash)
            }
            w_2.t(composer, materializedModifier, w0.e_2.c)

            // A null status still goes through the lookup with an empty key; if colorFor returns
            // null, or its a is null, colors.text is used.
            val statusStr = item.status?.key ?: ""
            val color = colors.colorFor(statusStr)?.a ?: colors.text
            val style = J_2.a(textStyle, color, 0L, null, null, 0L, contentColor, null, 16646142)

            composer.V(1905230183)
            val text = fontFamilyResolver
            // or is Kotlin's non-short-circuit Boolean operator, so both f(text) and h(context)
            // run on every pass.
            val inputsChanged = composer.f(text) or composer.h(context)
            var onClick = composer.K()
            if (inputsChanged || onClick == M.k.a) {
                onClick = ClickActions(27, text, context)
                composer.e0(onClick)
            }
            val clickHandler = onClick as kh.k<Int, Unit>
            composer.p(false)

            nd.g_2.a(text, modifier, style, false, 0, 0, null, clickHandler, composer, 0)

            composer.p(true)
        }
        return Unit
    }
}
