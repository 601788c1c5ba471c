/*
 * Declares a lookup of values keyed by TrackType, with get, require and contains checks, first and
 * last access, and iteration.
 */
package collection;

import androidx.annotation.NonNull;

import track.TrackType;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface ValueSource extends Iterable, KMappedMarker {

    @NonNull
    Object get(@NonNull TrackType trackType);

    @NonNull
    Object require(@NonNull TrackType trackType);

    boolean contains(@NonNull TrackType trackType);

    @NonNull
    Object first();

    @NonNull
    Object last();

}
