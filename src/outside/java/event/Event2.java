/*
 * Wraps an EventPayload. toString prints the EventPayload class literal rather than the payload's
 * runtime class.
 */
package event;

import g7.EventPayload;

public final class Event2 {

    public final EventPayload payload;

    public Event2(final EventPayload payload) {
        this.payload = payload;
    }

    @Override
    public String toString() {
        return "Event{type: " + EventPayload.class + ", payload: " + payload + "}";
    }
}
