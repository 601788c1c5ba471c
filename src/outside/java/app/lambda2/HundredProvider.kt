package app.lambda2

import kotlin.jvm.internal.m_2
import messages.LazyMessage

/**
 * Message that always evaluates to the boxed integer 100; arity goes to m_2 unchanged.
 */
class HundredProvider(arity: Int) : m_2(arity), LazyMessage {
    override fun invoke(): Any = 100

    companion object {
        @JvmField val instance = HundredProvider(0)
    }
}
