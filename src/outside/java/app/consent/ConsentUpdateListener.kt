/*
 * Adapts UpdateNotifier.notifyUpdate to the UpdateListener interface, with onUpdate forwarding to
 * target. Equality and hashing both go through getFunctionDelegate, which is built from target and
 * the method name, so two listeners are equal exactly when their delegates are equal.
 */
package app.consent

import app.updates.UpdateListener
import kotlin.jvm.internal.FunctionAdapter

class ConsentUpdateListener(
    @JvmField
    val target: UpdateNotifier
) : UpdateListener, FunctionAdapter {
    override fun onUpdate() {
        target.notifyUpdate()
    }

    override fun equals(other: Any?): Boolean {
        return other is UpdateListener && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun getFunctionDelegate(): Function<*> =
        kotlin.jvm.internal.i_2(0, 0, UpdateNotifier::class.java, target, "notifyUpdate", "notifyUpdate()V")
}
