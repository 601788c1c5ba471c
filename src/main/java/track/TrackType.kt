package track

/**
 * The kind of a media track.
 */
enum class TrackType {
    AUDIO,
    VIDEO,
}
