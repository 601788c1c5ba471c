/*
 * Provides small conversions selected by kind and used as stream callbacks: field reads,
 * predicates, pairings and a metric conversion. Each branch casts its input to the type it
 * expects, so a mismatched input throws ClassCastException. Any kind not listed falls to the last
 * branch, which reads a Pair's Boolean second, just like kind 27.
 */
package app.events

import app.entity.EventEntity
import app.metrics.MetricSample
import com.welredor.android.config.api.model.SdkConfiguration
import com.welredor.android.event.api.model.GeoIspInformation
import com.welredor.android.event.api.model.WatsonInformation
import com.welredor.android.event.api.model.WatsonLC
import com.welredor.android.event.api.model.WatsonTR
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

internal class FieldExtractor(private val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(o: Any?): Any? = when (kind) {
        0 -> (o as SdkConfiguration).u
        1 -> (o as SdkConfiguration).t
        // Only casts, so a non-Boolean input throws.
        2 -> o as Boolean
        3 -> (o as GeoIspInformation).b
        // Keeps the non-null a values, and a null outer list yields null rather than an empty
        // list.
        4 -> (o as WatsonInformation).a?.mapNotNull { (it as WatsonTR).a }
        5 -> (o as GeoIspInformation).a
        6 -> (o as GeoIspInformation).c
        7 -> (o as WatsonInformation).c
        8 -> (o as WatsonInformation).a
        9 -> (o as WatsonInformation).b
        10 -> (o as WatsonInformation).d
        // Yields null if e or its a is null.
        11 -> (o as WatsonInformation).e?.a?.a
        12 -> (o as WatsonInformation).f?.a
        13 -> (o as WatsonInformation).d?.mapNotNull { (it as WatsonLC).a }
        14 -> {
            val timeTakenInMs = o as Long
            // Milliseconds become fractional seconds, so 1500 gives 1.5.
            MetricSample("sdk_events_querylanguage_seconds", timeTakenInMs / 1000.0, emptyMap())
        }
        // True for any non-empty list.
        15 -> !(o as List<*>).isEmpty()
        16 -> {
            o as Throwable
            // The throwable is discarded, and every error maps to the same constant.
            io.reactivex.internal.operators.maybe.c_2.J
        }
        17 -> {
            val (bufferSize, config) = o as Pair<Int, SdkConfiguration>
            // No delay once the buffer has reached the configured size
            Flowable.i(if (bufferSize >= config.i) 0L else config.k_2, TimeUnit.SECONDS)
        }
        18 -> {
            val (numberOfEvents) = o as Pair<Int, *>
            // Zero or negative counts give false.
            numberOfEvents > 0
        }
        19 -> (o as Pair<String, *>).first
        20 -> (o as EventEntity).name
        21 -> (o as SdkConfiguration).g
        22 -> {
            val (user, pair) = o as Triple<UserState, Pair<*, *>, *>
            // True only when userId equals the pair's first item, and a null userId matches a null
            // first.
            user.userId == pair.first
        }
        23 -> {
            val (user, pair, other) = o as Triple<UserState, Pair<*, *>, Pair<*, *>>
            // Unwraps only the middle pair to its second item and keeps the other two components
            // as they are.
            Triple(user, pair.second, other)
        }
        24 -> Pair("SegmentEntry", o as Int)
        25 -> Pair("SegmentExit", o as Int)
        26 -> {
            val event = o as EventEntity
            // Events with any other name give null.
            when (event.name) {
                "SegmentEntry" -> UserIdentifier.segmentState(event, true)
                "SegmentExit" -> UserIdentifier.segmentState(event, false)
                else -> null
            }
        }
        27 -> (o as Pair<*, Boolean>).second
        28 -> (o as Pair<Int, *>).first
        else -> (o as Pair<*, Boolean>).second
    }
}
