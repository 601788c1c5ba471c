/*
 * Carries out one of four repository actions chosen by kind: building a data stream, storing a
 * value, publishing a value, or wrapping a LookalikeCallable.
 */
package lookalike

import app.metrics.SwitchAction

import com.welredor.android.engine.model.LookalikeData

import io.reactivex.SingleSource
import io.reactivex.functions.Function

class LookalikeDispatcher(
    val owner: LookalikeRepository,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val it = p1 as LookalikeData
            // The comparison is by identity, so an equal but separate empty LookalikeData still
            // skips one session emission.
            with(owner) {
                // Only the empty placeholder reacts to the current session id
                val sessionChanges = sessionIdProvider.sessionSubject
                    .skip(if (it === LookalikeRepository.emptyData) 0L else 1L)
                val loadAction = SwitchAction(8, owner, it)
                // switchMapSingle drops a load still running when a new session id arrives, and
                // startWith emits the given data before any load.
                sessionChanges
                    .switchMapSingle(FunctionAdapter(loadAction, 1) as Function<Any?, SingleSource<LookalikeData>>)
                    .startWith(it)
            }
        }
        1 -> {
            owner.repository.setValue(p1 as LookalikeData)
            Unit
        }
        2 -> {
            owner.dataSubject.onNext(p1 as LookalikeData)
            Unit
        }
        else -> {
            val fallback = LookalikeCallable(owner, 0)
            io.reactivex.internal.operators.single.c_2(fallback, 1)
        }
    }
}
