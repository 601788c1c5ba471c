package collection;

import androidx.annotation.NonNull;

import track.TrackType;

import markers.ReadOnlyIterable;

/**
 * Read-only lookup of values keyed by TrackType, with access to the first and last entries.
 */
public interface ValueSource extends Iterable, ReadOnlyIterable {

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
