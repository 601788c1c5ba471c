package app.tracking;

/**
 * A listener handed to a tracker; NoOpListener is the one that does nothing.
 */
public interface TrackingListener {
}
