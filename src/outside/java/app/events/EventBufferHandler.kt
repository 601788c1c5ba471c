/*
 * Handles event batches against a shared EventTrackingState, choosing the step by kind. Kind 0
 * publishes a batch to eventSubject. Kind 1 drops events whose ids are already pending and marks
 * the incoming ones as pending. Any other kind clears a batch's ids from the pending set and
 * rebuilds each entity with new values and a merged list. Every access to pendingEventIds here
 * holds its lock, so the marking and clearing steps stay consistent across threads.
 */
package app.events

import app.entity.EventEntity
import kotlinx.coroutines.rx2.asObservable

internal class EventBufferHandler(private val state: EventTrackingState, private val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(o: Any?): Any? = when (kind) {
        0 -> {
            state.eventSubject.onNext(o as List<EventEntity>)
        }
        1 -> {
            // Drops events that are already pending and marks all incoming ones as pending
            val events = o as List<EventEntity>
            val filtered = ArrayList<EventEntity>()
            synchronized(state.pendingEventIds) {
                for (event: EventEntity in events) {
                    if (!state.pendingEventIds.contains(event.id)) {
                        filtered.add(event)
                    }
                }
                // Every incoming id is added, including ids already present. For example, pending
                // {1} and incoming [1, 2] returns [2] and leaves pending {1, 2}.
                state.pendingEventIds.addAll(events.map(EventEntity::id))
            }
            filtered
        }
        else -> {
            val (queuedEvents, host, platform, consents) = o as x4.h_2<*, *, *, *>
            val ids = queuedEvents as List<EventEntity>
            val apiKey = host as String?
            val userId = platform as String?
            val eventsToSend = consents as List<*>
            // Ids are released before the entities are rebuilt, so the same events can pass kind 1
            // again afterwards.
            synchronized(state.pendingEventIds) { state.pendingEventIds.removeAll(ids.map(EventEntity::id)) }
            // Blocks the calling thread for the state flow's first value, falling back to an empty
            // list if it completes without one.
            val currentConsent = (state.contextualInformationProvider as ContextualInformationProviderImpl).stateFlow
                .asObservable().first(emptyList()).blockingGet()!!
            // The current list comes first, then the batch's items, and duplicates are kept.
            val mergeConsents = currentConsent + eventsToSend
            ids.map { EventEntity(it.id, apiKey, it.name, it.time, userId, it.source, mergeConsents, it.properties, it.welredorId) }
        }
    }
}
