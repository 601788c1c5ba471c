/*
 * Groups the collaborators used for event tracking with a set of pending ids and an event stream.
 */
package app.events

import app.logging.EngineLogger
import app.metrics2.ApiCallTracker
import io.reactivex.Observable
import java.util.LinkedHashSet

class EventTrackingState(
    val sessionIdProvider: SessionManager,
    val metricTracker: ApiCallTracker,
    val eventSource: Observable<*>,
    val contextualInformationProvider: ContextualInformationSource,
    val logger: EngineLogger
) {
    /**
     * Insertion-ordered and free of duplicates, but not synchronized.
     */
    val pendingEventIds = LinkedHashSet<Any>()
    val eventSubject = io.reactivex.subjects.d_2<Any>()
    /**
     * The same object as eventSubject, exposed under the Observable type.
     */
    val events: Observable<Any> = eventSubject
}
