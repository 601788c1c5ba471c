/*
 * A TrackingResult with no state of its own; LocalTimeEventJob returns one after starting a
 * segment.
 */
package app.async;

import app.tracking.TrackingResult;

public final class EmptyResult implements TrackingResult {
}
