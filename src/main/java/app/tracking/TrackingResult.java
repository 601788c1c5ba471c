package app.tracking;

/**
 * What a tracking job hands back; EmptyResult carries nothing.
 */
public interface TrackingResult {
}
