package dispatch;

import callbacks.Dispatcher;

/**
 * Hands an event to the callback that asked for it; a null callback drops the event.
 */
public class EventDispatcher {
    public void dispatch(Object event, Dispatcher callback) {
        if (callback != null) {
            callback.dispatch(event);
        }
    }
}
