/*
 * Builds a PlayerState from a map of raw values. Every field except mediaType is looked up by its
 * property name through values, whose default answers for absent keys. Each value is cast to the
 * declared type when toPlayerState reads it. mediaType is instead computed once, on first access,
 * by ErrorFieldParser, which is given this mapper.
 */
package ads.mapping

import app.reporting.ErrorFieldParser
import model.PlayerState
import model.PlayerType
import transform.ValueTransform

/**
 * Maps a raw player state map to [PlayerState].
 */
public class PlayerStateMapper(
    source: Map<String, Any?>,
) {
    /**
     * source is only a constructor parameter, so the mapper keeps just this defaulted view of it.
     */
    private val values: Map<String, Any?> = source.withDefault(ValueTransform(9))
    private val currentTime: Double? by values
    private val duration: Double? by values
    private val ended: Boolean? by values
    private val fullscreen: Boolean? by values
    private val livestream: Boolean? by values
    private val label: String? by values
    private val loop: Boolean? by values
    private val mediaType: PlayerType? by lazy(ErrorFieldParser(this, 5))
    private val muted: Boolean? by values
    private val paused: Boolean? by values
    private val pictureInPicture: Boolean? by values
    private val playerType: String? by values
    private val playbackRate: Double? by values
    private val quality: String? by values
    private val volume: Int? by values

    public fun toPlayerState(): PlayerState = PlayerState(
        currentTime,
        duration,
        ended,
        fullscreen,
        livestream,
        label,
        loop,
        mediaType,
        muted,
        paused,
        pictureInPicture,
        playerType,
        playbackRate,
        quality,
        volume,
    )
}
