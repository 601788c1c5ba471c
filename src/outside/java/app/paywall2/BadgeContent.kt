/*
 * Draws a badge label from a nullable string state and emits nothing when the value is null. When
 * a string is present, it builds a modifier from a 24f size wrapped with offsets -9f and -11f. It
 * then picks the semiBold variant of the badge text style, with a default fallback, and passes the
 * text with the theme's badge text and background colors to xe.j_2.a.
 */
package app.paywall2

import G0.J_2
import M.M0_2
import M.Z_2
import M.p_2
import app.color.PaywallColors
import app.color.PaywallTypography
import app.color.TextStyleVariants

class BadgeContent(
    val theme: PaywallColors,
    val styles: PaywallTypography,
    textState: Z_2<*>,
) : kh.n_2<Any?, Any?, Any?> {
    val textState: M0_2<*> = textState

    override fun invoke(p0: Any?, p1: Any?): Any? {
        val composer: p_2 = p0 as p_2
        val changed: Int = (p1 as Number).toInt()

        // Only changed values whose low two bits equal 2 can reach Q(): changed = 2 depends on
        // composer.z(), while changed = 3 always draws.
        if ((changed and 3) == 2 && composer.z()) {
            composer.Q()
        } else {
            if ((textState.value as String?) != null) {
                val text2 = (textState.value as String?)!!
                val modifier = androidx.compose.foundation.layout.b_2.a(
                    androidx.compose.foundation.layout.c_2.h(
                        androidx.compose.foundation.layout.c_2.b(Y.k.a, 24f),
                    ),
                    -9f,
                    -11f,
                )

                val textColor = theme.badgeText
                val backgroundColor = theme.badgeBackground

                // A missing badge entry, or a missing semiBold weight inside it, falls back to the
                // default J_2 built on the next line.
                val badgeStyles = styles.textStyles["badge"] as TextStyleVariants?
                val textStyle = (badgeStyles?.byWeight?.get("semiBold") as J_2?)
                    ?: J_2(0L, 0L, null, 16777215)

                xe.j_2.a(
                    text2,
                    modifier,
                    0,
                    textColor,
                    backgroundColor,
                    textStyle,
                    0,
                    0,
                    1,
                    theme.badgeText,
                    16,
                    0.0f,
                    0.0f,
                    composer,
                    100663296,
                )
            }
        }
        return Unit
    }
}
