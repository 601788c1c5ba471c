package callbacks;

/**
 * Receives the events a dispatcher hands out.
 */
public interface Dispatcher {
    void dispatch(Object event);
}
