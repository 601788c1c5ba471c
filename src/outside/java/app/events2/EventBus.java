/*
 * Routes published events to subscribed handlers, each on its own Executor. Handlers are stored in
 * subscribers under the TrackedEvent.class key, as a ConcurrentHashMap from handler to executor.
 * pendingEvents starts as an empty queue, and while it is non-null publish only queues events.
 */
package app.events2;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import dispatchers.DefaultDispatcher;
import event.Event2;
import event.EventHandler;
import event.EventPublisher;
import event.EventSubscriber;
import tasks.RunnableTask;
import tracking.TrackedEvent;

public final class EventBus implements EventSubscriber, EventPublisher {

    public final DefaultDispatcher dispatcher;

    public ArrayDeque pendingEvents;

    public final HashMap subscribers;

    public EventBus() {
        DefaultDispatcher defaultDispatcher = DefaultDispatcher.INSTANCE;
        this.subscribers = new HashMap();
        this.pendingEvents = new ArrayDeque();
        this.dispatcher = defaultDispatcher;
    }

    @Override
    public final void publish(Event2 event) {
        // Throws NullPointerException for a null event before anything is queued or delivered.
        event.getClass();
        // While the queue exists, events are held back instead of being delivered.
        synchronized (this) {
            ArrayDeque arrayDeque = this.pendingEvents;
            if (arrayDeque != null) {
                arrayDeque.add(event);
                return;
            }
        }
        Set entries;
        // Only the entry set is fetched under the lock; the loop and task posting run outside it.
        // Because the map is a ConcurrentHashMap, a concurrent subscribe cannot make the loop
        // throw ConcurrentModificationException.
        synchronized (this) {
            Map handlers = (Map) this.subscribers.get(TrackedEvent.class);
            entries = handlers == null ? Collections.EMPTY_SET : handlers.entrySet();
        }
        // Each handler gets its own RunnableTask on its own executor, so the order of delivery
        // across handlers depends on those executors.
        for (Map.Entry entry : (Set<Map.Entry>) entries) {
            ((Executor) entry.getValue()).execute(new RunnableTask(9, entry, event));
        }
    }

    public final void subscribe(Executor executor, EventHandler handler) {
        synchronized (this) {
            executor.getClass();
            // Adding the same handler again replaces its executor, so a handler has at most one
            // registration.
            if (!this.subscribers.containsKey(TrackedEvent.class)) {
                this.subscribers.put(TrackedEvent.class, new ConcurrentHashMap());
            }
            ((ConcurrentHashMap) this.subscribers.get(TrackedEvent.class)).put(handler, executor);
        }
    }
}
