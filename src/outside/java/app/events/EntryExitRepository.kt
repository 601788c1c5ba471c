/*
 * Builds a stream of entry/exit lists from changes to the events table. Each change signal is
 * mapped through EventFunctionAdapter, paired with a millisecond time unit and scheduler, and
 * passed through FieldExtractor kind 2, which only casts to Boolean. Each value then reaches
 * SyncTrigger kind 0, which runs a database operation. The resulting lists are merged with
 * anything pushed into subject. Every emitted list then starts a coroutine through SyncTrigger
 * kind 1, and shared exposes the same stream as a coroutine Flow.
 */
package app.events

import app.dao.EventDao
import app.dao.EventDaoImpl
import app.debug.DebugActionRecorder
import app.rx.RxFunctionAdapter
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.rx2.asFlow

internal class EntryExitRepository(
    val eventDao: EventDao,
    val debugActionRecorder: DebugActionRecorder,
    val parentJob: Job
) : AutomationDatabase {
    /**
     * Lists pushed here join entryExits alongside query results.
     */
    val subject = io.reactivex.subjects.d_2<List<Any?>>()
    val entryExits: Observable<List<Any?>>

    init {
        // Reacts to changes of the events table while unprocessed events remain, merged with manual emissions
        val eventChanges = A3.g_2.b(
            (eventDao as EventDaoImpl).database, false, arrayOf("events"), EventDatabaseOperations(5)
        )
        val mapped = io.reactivex.internal.operators.flowable.d_2(
            eventChanges, EventFunctionAdapter(EventDatabaseOperations(4), 11), 1
        )
        val unit = TimeUnit.MILLISECONDS
        val scheduler = io.reactivex.schedulers.e_2.b
        io.reactivex.internal.functions.i_2.b(unit, "unit is null")
        io.reactivex.internal.functions.i_2.b(scheduler, "scheduler is null")
        val timed = io.reactivex.internal.operators.flowable.g_2(mapped, scheduler)
        val withUnprocessed = io.reactivex.internal.operators.flowable.r_2(
            timed, RxFunctionAdapter(FieldExtractor(2), 13), 0
        )
        io.reactivex.internal.functions.i_2.d(Int.MAX_VALUE, "maxConcurrency")
        // SyncTrigger kind 0 ignores the incoming value apart from casting it to Boolean.
        val queried = io.reactivex.internal.operators.flowable.D_2(
            withUnprocessed, RxFunctionAdapter(SyncTrigger(this, 0), 14)
        )
        // The doOnNext side effect runs for lists from subject as well as for queried lists, and
        // it does not change them.
        entryExits = io.reactivex.internal.operators.completable.n_2(queried, 5).mergeWith(
            subject
        ).doOnNext(
            RxFunctionAdapter(SyncTrigger(this, 1), 15)
        )
    }

    /**
     * Initializers run in declaration order, so this must stay below the init block that assigns
     * entryExits.
     */
    val shared = entryExits.asFlow()
}
