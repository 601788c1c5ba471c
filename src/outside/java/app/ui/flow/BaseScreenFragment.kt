package app.ui.flow

import kotlin.jvm.internal.Ref
import lambdas.IndexedLambda

class BaseScreenFragment : Y.m_2(), w0.g_2, w0.d0_2 {

    override fun f0(): Boolean = false

    override fun Q() {
        val ref = Ref.ObjectRef<Any?>()
        // The holder starts null, so the check below throws only if the lambda stores a value
        // during this call.
        w0.j_2.q(this, IndexedLambda(19, ref, this))
        // Any value stored by the observer is rejected as a failed cast
        if (ref.element != null) {
            throw ClassCastException()
        }
    }

    override fun k0() {
    }
}
