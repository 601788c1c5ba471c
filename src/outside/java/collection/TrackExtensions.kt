/*
 * Top-level helpers that query a ValueSource by track type, plus two start-code byte arrays that
 * @JvmField exposes to Java as static fields without getters. Each helper forwards to require, get
 * or contains on the ValueSource with TrackType.AUDIO or TrackType.VIDEO.
 */
package collection

import media.TrackType

@JvmField
val SHORT_START_CODE: ByteArray = byteArrayOf(
    0,
    0,
    1
)

@JvmField
val LONG_START_CODE: ByteArray = byteArrayOf(
    0,
    0,
    0,
    1
)

fun getAudioFormat(values: ValueSource) = values.require(TrackType.AUDIO)

fun getAudioTrack(values: ValueSource) = values.get(TrackType.AUDIO)

fun hasAudio(values: ValueSource) = values.contains(TrackType.AUDIO)

fun hasVideo(values: ValueSource) = values.contains(TrackType.VIDEO)

/**
 * contains is checked first, so an absent type yields null instead of reaching get.
 */
fun getTrackIfSupported(values: ValueSource, type: TrackType) = if (values.contains(type)) values.get(type) else null

fun getVideoTrack(values: ValueSource) = values.get(TrackType.VIDEO)

/**
 * The iterator always yields exactly two items, first() and then last().
 */
fun iterateTracks(values: ValueSource): Iterator<*> = listOf(values.first(), values.last()).iterator()

fun getVideoFormat(values: ValueSource) = values.require(TrackType.VIDEO)
