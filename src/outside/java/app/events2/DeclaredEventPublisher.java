/*
 * Wraps an EventPublisher. publish forwards the event to delegate only when declaredEvents
 * contains TrackedEvent.class, and throws otherwise.
 */
package app.events2;

import java.util.Set;

import errors.ExhaustiveWhenException;
import event.Event2;
import event.EventPublisher;
import tracking.TrackedEvent;

public final class DeclaredEventPublisher implements EventPublisher {
    public final Set declaredEvents;
    public final EventPublisher delegate;

    public DeclaredEventPublisher(Set set, EventPublisher publisher) {
        this.declaredEvents = set;
        this.delegate = publisher;
    }

    @Override
    public final void publish(Event2 event) {
        if (this.declaredEvents.contains(TrackedEvent.class)) {
            this.delegate.publish(event);
        } else {
            // The exception carries the event's toString and code 16, and the delegate is not
            // called.
            throw new ExhaustiveWhenException("Attempting to publish an undeclared event " + event + ".", 16);
        }
    }
}
