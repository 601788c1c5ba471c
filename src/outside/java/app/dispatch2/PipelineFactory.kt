/*
 * Builds the processing pipeline for one track. k takes the track type, track index, status and
 * format, logs the request and returns a named pipeline. Status ordinals 0 and 1 give an empty
 * pipeline, 2 a pass-through pipeline and 3 an audio or video pipeline chosen by track type. The
 * bound receiver supplies all shared state, including the map in h.R that holds one entry per
 * track.
 */
package app.dispatch2

import android.media.MediaFormat

class PipelineFactory(
    arity: Int,
    flags: Int,
    owner: Class<*>,
    boundReceiver: Any?,
    name: String,
    signature: String,
) : kotlin.jvm.internal.i_2(arity, flags, owner, boundReceiver, name, signature), kh.p_2 {

    override fun k(type: Any?, id: Any?, target: Any?, previousFormat: Any?): Any? {
        val trackType = type as s9.c_2
        val index = (id as Number).toInt()
        val status = target as s9.b_2
        val format = previousFormat as MediaFormat
        val source = receiver as BeaconScanner
        source.e.e(
            2,
            null,
            "createPipeline($trackType, $index, $status), format=$format",
        )
        // getOrPut creates a t9.g_2 only the first time a type and index pair is asked for, so a
        // repeated call for the same type and index 0 reuses that entry.
        val instance = source.h
        // one pipeline entry per track type and index
        val pipeline = (instance.R as LinkedHashMap<Any?, Any?>).getOrPut(Pair(trackType, index)) {
            t9.g_2(index, instance, trackType)
        } as J9.b_2
        val tracks = source.a.B(trackType)
        val mp4Track = tracks[index] as G9.c_2
        // The track states carry a kind 0 MultiActionLambda check, and the handler gets a kind 0
        // IndexCheckLambda that stays true until index reaches the last track of that type.
        val trackStates = B9.b_2(mp4Track, MultiActionLambda(0, source, trackType))
        val handler = fc.c_2(source.b, IndexCheckLambda(index, tracks))
        return when (status.ordinal) {
            0, 1 -> {
                Hi.k0_2(
                    "Empty",
                    emptyList(),
                )
            }

            2 -> {
                val name = "PassThrough($trackType)"
                val builder = Ja.V_2(trackStates, trackType, pipeline, handler, 20)
                Hi.k0_2(name, (builder.invoke() as Nb.f_2).J)
            }

            3 -> {
                val codecs = source.i
                val audioSettings = source.c
                val videoSettings = source.d
                // Any track type ordinal other than 0 or 1, and any status ordinal above 3, throws
                // B0.e_2.
                when (trackType.ordinal) {
                    0 -> {
                        val builder = app.util2.Z0_2(
                            trackStates,
                            pipeline,
                            audioSettings,
                            videoSettings,
                            format,
                            codecs,
                            handler,
                            1,
                        )
                        Hi.k0_2("Audio", (builder.invoke() as Nb.f_2).J)
                    }

                    1 -> {
                        val builder = Oh.b_2(trackStates, pipeline, format, codecs, handler, 12)
                        Hi.k0_2("Video", (builder.invoke() as Nb.f_2).J)
                    }

                    else -> throw B0.e_2(false)
                }
            }

            else -> throw B0.e_2(false)
        }
    }
}
