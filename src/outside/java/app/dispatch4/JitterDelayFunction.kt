/*
 * Turns a jitter end time into the Observable that runs afterwards. With apiType 0 it waits out
 * the time left until jitterEndTime on an RxJava timer, then flatMaps into a second
 * JitterDelayFunction through SwitchingCallbackAdapter. Any other apiType skips the wait and
 * builds an Observable from ActionDispatcher(1, database, context).
 */
package app.dispatch4

import android.content.Context
import app.dispatch.ActionDispatcher
import app.rx.SwitchingCallbackAdapter
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class JitterDelayFunction(
    val database: AutomationDatabase,
    val context: Context,
    val apiType: Int
) : (Long) -> Any {
    override fun invoke(jitterEndTime: Long): Any {
        return when (apiType) {
            0 -> {
                // max keeps the timer delay non-negative: an end 5,000 ms in the past waits
                // 0 ms.
                val delay = Math.max(0L, jitterEndTime - database.currentTimeFunc.invoke())
                // The follow-up instance reuses database and context but has apiType 1, so when it
                // is invoked it takes the else branch.
                val next = JitterDelayFunction(database, context, 1)
                Observable.timer(delay, TimeUnit.MILLISECONDS)
                    .flatMap(
                        SwitchingCallbackAdapter(next, 2)
                    )
            }
            else -> Observable.create(
                ActionDispatcher(1, database, context)
            )
        }
    }
}
