/*
 * Runs one lifecycle step for a page session, chosen by variant. Variant 0 launches an EventJob on
 * the owner's scope to feed the session's aggregator. Variant 1 calls G on the owner and resumes
 * the tracker. Any other variant closes the tracker, releases the owner's store and launches a
 * FlowTrackingJob. The secondary constructor takes handler first and fixes variant at 0.
 */
package app.async

import app.events.DefaultAggregation
import app.events.FlowTrackingJob
import app.jobs.EventJob

class LifecycleActionHandler(private val owner: PageTrackingManager, private val handler: PageTrackerHandle, private val variant: Int) : (PageSession) -> Unit {
    constructor(handler: PageTrackerHandle, owner: PageTrackingManager) : this(owner, handler, 0)

    override fun invoke(it: PageSession) {
        when (variant) {
            0 -> {
                val tracker = handler.tracker
                val aggregator = it.eventAggregator
                val scope = owner.scope
                val aggregation = DefaultAggregation
                val context = Ei.N_2.a
                val eventTracker = tracker.eventTracker as com.welredor.android.a_2
                // The job is launched on the owner's scope with context Ei.N_2.a and receives the
                // handler's tracker, cast to the type EventJob expects.
                Ei.E_2.A(scope, context, EventJob(eventTracker, aggregation, aggregator, null, 20), 2)
            }
            1 -> { androidx.work.w_2.G(owner); handler.tracker.resume() }
            else -> {
                androidx.work.w_2.G(owner)
                handler.tracker.close()
                // The store is cleared under the owner's lock and only if it still holds this
                // handler, so a handler stored later is not dropped.
                synchronized(owner) { if (handler == owner.store) { owner.store = null } }
                val flowHolder = owner.holder()
                val tracker = owner.tracker2()
                // launched on the holder's scope with default context and start
                Ei.E_2.A(flowHolder.coroutineScope, null, FlowTrackingJob(flowHolder, tracker, null, 1), 3)
            }
        }
    }
}
