/*
 * A suspendable block, written as a label-driven state machine, that records an identity with its
 * tag, priority, expiry and a status through the debug action recorder.
 */
package app.identity

import debugactions.IdentifyStatus
import java.util.Date

class PersistIdentityCoroutine(
    val manager: IdentityManager,
    val identity: String,
    val tag: String,
    val priority: Int?,
    val expiry: Date?,
    completion: ah.c_2<*>?,
    val kind: Int,
) : ch.i_2(2, completion), (Any?, Any?) -> Any? {

    /**
     * Tracks the resume point: 0 before the recorder call and 1 after it.
     */
    var label: Int = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: ah.c_2<*>): ah.c_2<Unit> =
        PersistIdentityCoroutine(manager, identity, tag, priority, expiry, completion, kind) as ah.c_2<Unit>

    /**
     * Builds a fresh copy bound to the given continuation and runs it from label 0, leaving this
     * instance unchanged.
     */
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        (create(scope as Ei.B_2, continuation as ah.c_2<*>) as PersistIdentityCoroutine).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = bh.a_2.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                app.util2.G_2.t(result)
                // kind 0 records an identity that had already expired, any other kind a successful one
                val status = if (kind == 0) IdentifyStatus.AlreadyExpired else IdentifyStatus.Success
                // The label is set before the call, so a resume after suspension enters branch 1
                // and returns Unit.
                label = 1
                if (manager.debugActionRecorder.recordIdentity(identity, tag, priority, expiry, status, this) === suspended) {
                    return suspended
                }
            }
            1 -> app.util2.G_2.t(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
