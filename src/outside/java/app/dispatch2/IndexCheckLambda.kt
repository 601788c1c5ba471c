/*
 * A zero-argument function object whose invoke branches on kind: kind 0 compares the stored index
 * with a list, kind 1 reads element index of the target's Q() result, and any other kind calls
 * releaseOutputBuffer(index, false) on the target's c and passes o() - 1 to h.d.
 */
package app.dispatch2

import kotlin.jvm.internal.Lambda
import app.media2.i_2

class IndexCheckLambda(
    index: Int,
    val kind: Int,
    target: Any?,
) : Lambda<Any?>(0), Function0<Any?> {

    constructor(index: Int, sourceTrackIndex: List<*>) : this(index, 0, sourceTrackIndex)

    val target =
        target
    val index =
        index

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // true while the index is not yet the last one of the list
                val numTracks = (target as List<*>).lastIndex
                // For a list of three elements lastIndex is 2, so indexes 0 and 1 give true and 2
                // gives false.
                index < numTracks
            }

            1 -> {
                (target as Ah.c_2).Q()[index]
            }

            else -> {
                val mediaCodec = target as i_2
                mediaCodec.c.releaseOutputBuffer(index, false)
                val lastTrackIndex = mediaCodec.o() - 1
                mediaCodec.h.d(lastTrackIndex, i_2.m[1])
                Unit
            }
        }
    }
}
