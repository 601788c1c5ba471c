/*
 * Applies the stored millisecond value to the argument, and kind chooses both the action and the
 * argument's type. Kind 0 passes a new L_2 and the delay to a_2.i and returns Unit. Kinds 1 to 3
 * act on a q0_2 and return it, and any other kind reports whether the argument's b is at most the
 * delay.
 */
package app.lambda

import Ld.L_2
import Re.a_2
import Vg.w_2
import Yb.l
import app.billing.q0_2
import app.billing.r0
import nd.e_2

class ScheduleActionLambda(val delayMillis: Long, val kind: Int) : (Any?) -> Any {

    override fun invoke(obj: Any?): Any {
        when (kind) {
            0 -> {
                (obj as a_2).i(L_2(), delayMillis)
                return Unit
            }
            1 -> with (obj as q0_2) {
                if (g(listOf(r0.PREPARED))) {
                    if (h() || f(delayMillis)) b(delayMillis)
                    else                       d(delayMillis)
                }
                return this
            }
            // Unlike kind 1, kind 2 also accepts the TRIGGERED state, and its fallback calls j
            // with TRIGGERED instead of d.
            2 -> with (obj as q0_2) {
                if (g(listOf(r0.PREPARED, r0.TRIGGERED))) {
                    if (h() || f(delayMillis)) b(delayMillis)
                    else                       j(r0.TRIGGERED, delayMillis)
                }
                return this
            }
            3 -> with (obj as q0_2) {
                // Kind 3 acts without any state check: it replaces b and then calls b with the
                // delay.
                b = l.a(b, w_2(delayMillis), null, 5)
                b(delayMillis)
                return this
            }
            else -> return (obj as e_2).b <= delayMillis
        }
    }
}
