package app.lambda2

import kotlin.jvm.internal.Lambda

/**
 * Message that always evaluates to the boxed integer 100; arity goes to Lambda unchanged.
 */
class HundredProvider(arity: Int) : Lambda<Any>(arity), () -> Any {
    override fun invoke(): Any = 100

    companion object {
        @JvmField val instance = HundredProvider(0)
    }
}
