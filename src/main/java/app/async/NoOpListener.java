/*
 * Implements TrackingListener without declaring any members of its own.
 */
package app.async;

import app.tracking.TrackingListener;

public final class NoOpListener implements TrackingListener {
}
