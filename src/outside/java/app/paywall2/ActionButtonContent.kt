/*
 * Renders two button labels in one emitted layout node, taking both strings from the Pair held in
 * textState. The first string gets the buttonSecondary style and the second gets buttonPrimary,
 * with a call to b0_2.a using a 6f modifier between them. f receives the scope, composer and
 * change bits untyped and casts them. Both variant branches run the same node setup, two text
 * calls and a closing p(true). They differ only in color: variant 0 uses theme.buttonText for both
 * labels and any other value uses theme.text.
 */
package app.paywall2

import A3.E_2
import C.C_2
import G0.J_2
import J.K_2
import J0.t_2
import M.M0_2
import M.Z_2
import M.p_2
import M.w_2
import app.color.PaywallColors
import app.color.PaywallTypography
import app.color.TextStyleVariants
import app.util2.b0_2

class ActionButtonContent(
    val theme: PaywallColors,
    val styles: PaywallTypography,
    textState: Z_2<*>,
    val variant: Int,
) : kh.o_2<Any?, Any?, Any?, Any?> {
    /**
     * Exposes the constructor's Z_2 state as M0_2 so f can read value on each call; it is read
     * twice per pass, once for each half of the pair.
     */
    val textState: M0_2<*> = textState

    override fun f(p0: Any?, p1: Any?, p2: Any?): Any? {
        // The three parameters arrive as Any? and are cast here, so anything other than a C_2, a
        // p_2 and a Number throws ClassCastException before anything is emitted.
        val scope: C_2 = p0 as C_2
        val composer: p_2 = p1 as p_2
        val changed: Int = (p2 as Number).toInt()

        when (variant) {
            0 -> {
                // The branch is chosen by two bits of changed: with changed = 0x10 the masked
                // value is 0x10 and the outcome rests on composer.z(), while changed = 0x11 or
                // 0x01 always takes the else branch.
                if ((changed and 0x11) == 0x10 && composer.z()) {
                    composer.Q()
                } else {
                    val measurePolicy = C.o_2.a(Y.c_2.V, composer, 0x30)
                    val keyHash = w_2.l(composer)
                    val localMap = composer.l()
                    val baseModifier = Y.k.a
                    val modifier = xe.d_2.F(composer, baseModifier)
                    val nodeFactory = w0.e_2.b

                    // X() pairs with p(true) at the end of this branch, and the setup writes and
                    // both text calls sit between the two, so any added emission belongs inside
                    // that span.
                    composer.X()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    w_2.t(composer, measurePolicy, w0.e_2.e)
                    w_2.t(composer, localMap, w0.e_2.d)
                    val setKeyHash = w0.e_2.f
                    // The key hash is written only when S is set or the value from K() differs
                    // from keyHash, so an unchanged hash on a later pass skips E_2.x.
                    if (composer.S || composer.K() != keyHash) {
                        E_2.x(keyHash, composer, keyHash, setKeyHash)
                    }
                    w_2.t(composer, modifier, w0.e_2.c)

                    // Secondary button text (index 0)
                    val secondaryText = (textState.value as Pair<*, *>).first as String
                    val secondaryColor = theme.buttonText
                    val secondarySize = nd.g_2.s(12)
                    val fontWeight = t_2.M
                    // The style falls back in two steps: a missing buttonSecondary entry or a
                    // missing semiBold weight both give null, and the default J_2 is used; an
                    // entry of another type makes the cast throw.
                    val secondaryStyles = styles.textStyles["buttonSecondary"] as TextStyleVariants?
                    val secondaryStyle = (secondaryStyles?.byWeight?.get("semiBold") as J_2?)
                        ?: J_2(0L, 0L, null, 16777215)
                    // Apart from text, color and style, the arguments match the primary call and
                    // the calls in the other branch, so changes to the shared arguments have to be
                    // made in all four places.
                    K_2.b(
                        secondaryText, baseModifier, secondaryColor, 0L, fontWeight, 0L, Q0.k(3), secondarySize,
                        0, false, 0, 0, secondaryStyle, composer, 196608, 6, 63960,
                    )

                    b0_2.a(
                        composer,
                        androidx.compose.foundation.layout.c_2.b(baseModifier, 6f),
                    )

                    // Primary button text (index 1)
                    val primaryText = (textState.value as Pair<*, *>).second as String
                    val primaryColor = theme.buttonText
                    val primarySize = nd.g_2.s(12)
                    val primaryStyles = styles.textStyles["buttonPrimary"] as TextStyleVariants?
                    val primaryStyle = (primaryStyles?.byWeight?.get("semiBold") as J_2?)
                        ?: J_2(0L, 0L, null, 16777215)
                    K_2.b(
                        primaryText, baseModifier, primaryColor, 0L, fontWeight, 0L, Q0.k(3), primarySize,
                        0, false, 0, 0, primaryStyle, composer, 196608, 6, 63960,
                    )

                    composer.p(true)
                }
            }

            else -> {
                // This branch repeats variant 0 step by step; only the label color differs.
                if ((changed and 0x11) == 0x10 && composer.z()) {
                    composer.Q()
                } else {
                    val measurePolicy = C.o_2.a(Y.c_2.V, composer, 0x30)
                    val keyHash = w_2.l(composer)
                    val localMap = composer.l()
                    val baseModifier = Y.k.a
                    val modifier = xe.d_2.F(composer, baseModifier)
                    val nodeFactory = w0.e_2.b

                    composer.X()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    w_2.t(composer, measurePolicy, w0.e_2.e)
                    w_2.t(composer, localMap, w0.e_2.d)
                    val setKeyHash = w0.e_2.f
                    if (composer.S || composer.K() != keyHash) {
                        E_2.x(keyHash, composer, keyHash, setKeyHash)
                    }
                    w_2.t(composer, modifier, w0.e_2.c)

                    // Secondary button text (index 0)
                    val secondaryText = (textState.value as Pair<*, *>).first as String
                    // Non-zero variants color both labels with theme.text instead of
                    // theme.buttonText.
                    val secondaryColor = theme.text
                    val secondarySize = nd.g_2.s(12)
                    val fontWeight = t_2.M
                    val secondaryStyles = styles.textStyles["buttonSecondary"] as TextStyleVariants?
                    val secondaryStyle = (secondaryStyles?.byWeight?.get("semiBold") as J_2?)
                        ?: J_2(0L, 0L, null, 16777215)
                    K_2.b(
                        secondaryText, baseModifier, secondaryColor, 0L, fontWeight, 0L, Q0.k(3), secondarySize,
                        0, false, 0, 0, secondaryStyle, composer, 196608, 6, 63960,
                    )

                    b0_2.a(
                        composer,
                        androidx.compose.foundation.layout.c_2.b(baseModifier, 6f),
                    )

                    // Primary button text (index 1)
                    val primaryText = (textState.value as Pair<*, *>).second as String
                    val primaryColor = theme.text
                    val primarySize = nd.g_2.s(12)
                    val primaryStyles = styles.textStyles["buttonPrimary"] as TextStyleVariants?
                    val primaryStyle = (primaryStyles?.byWeight?.get("semiBold") as J_2?)
                        ?: J_2(0L, 0L, null, 16777215)
                    K_2.b(
                        primaryText, baseModifier, primaryColor, 0L, fontWeight, 0L, Q0.k(3), primarySize,
                        0, false, 0, 0, primaryStyle, composer, 196608, 6, 63960,
                    )

                    composer.p(true)
                }
            }
        }
        return Unit
    }
}
