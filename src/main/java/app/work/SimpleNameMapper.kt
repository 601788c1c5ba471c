package app.work

import androidx.work.impl.constraints.controllers.ConstraintController
import kotlin.jvm.internal.Lambda

/**
 * Maps a constraint controller to the simple name of its class.
 */
object SimpleNameMapper : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Throws ClassCastException for null or for anything that is not a ConstraintController.
        val receiver = p1 as ConstraintController<*>
        return receiver.javaClass.simpleName
    }
}
