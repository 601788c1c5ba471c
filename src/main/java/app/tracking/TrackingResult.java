package app.tracking;

/** The result of a tracking job (app.async.EmptyResult is the one with nothing in it). */
public interface TrackingResult {
}
