/*
 * Runs one of several unrelated pipeline bodies chosen by caseIndex. invoke casts its two
 * arguments, builds a fresh instance holding them and calls run on it. Indexes 5 and 6 instead
 * pair one call argument with this instance's secondArg and return Unit. Most bodies only pair
 * their inputs. Index 5 merges a default request into an outgoing HTTP request, index 6 reports a
 * message center error, and index 7 folds a list of events into sets of segment entries and exits.
 */
package app.bridge

import app.airship.CombinedResult
import app.details.ResultDetails
import app.events.EntryExitAggregations
import app.events.EventEntity
import app.messagecenter2.MessageCenterLogMessages
import app.messagecenter2.MessageCenterState
import app.messagecenter2.MessageCenterViewModel
import app.results.ResultSource
import com.welredor.android.config.api.model.SdkConfiguration
import com.urbanairship.UALog
import java.util.UUID

// Each case index selects one of several unrelated lambda bodies.
class PipelineLambda(
    private val caseIndex: Int,
    private var firstArg: Any?,
    private var secondArg: Any?
) {
    /**
     * The continuation is not used. Any index not listed is handled as 9, which run returns as a
     * plain pair.
     */
    operator fun invoke(first: Any, second: Any, continuation: Any?): Any? {
        return when(caseIndex) {
            0 -> (first as Pair<*, *>).let { pair -> (second as SdkConfiguration).let { PipelineLambda(0, pair, it).run() } }
            1 -> (first as String).let { PipelineLambda(1, it, (second as SdkConfiguration)).run() }
            2 -> PipelineLambda(2, first, second).run()
            3 -> (first as String).let { PipelineLambda(3, it, second).run() }
            4 -> (first as List<*>).let { PipelineLambda(4, it, (second as String)).run() }
            5 -> {
                // The plugin comes from this instance's secondArg, and the call's second argument
                // is ignored.
                PipelineLambda(5, first as ig.e_2, secondArg).run()
                Unit
            }
            6 -> {
                // Only the second call argument is used, as the Throwable; the first is ignored.
                PipelineLambda(6, second as Throwable, secondArg).run()
                Unit
            }
            7 -> (first as EntryExitAggregations).let { PipelineLambda(7, it, (second as List<*>)).run() }
            8 -> (first as String).let { str -> PipelineLambda(8, str, (second as UUID)).run() }
            else -> PipelineLambda(9, first, second).run()
        }
    }

    private fun run(): Any? {
        return when(caseIndex) {
            0 -> Pair(firstArg, (secondArg as SdkConfiguration).w)
            1 -> Pair(firstArg as String, (secondArg as SdkConfiguration).x)
            2 -> CombinedResult(firstArg as ResultSource, (secondArg as ResultDetails).detail)
            3 -> Pair(firstArg as String, secondArg)
            4 -> Pair(firstArg as List<*>, secondArg as String)
            5 -> {
                val pipelineContext = firstArg as ig.e_2
                // The URL is captured as text before any change so the final log line can show
                // both the old and the new URL.
                val originalUrl = (pipelineContext.J as Wf.d_2).a.toString()
                val defaultRequest = Sf.f_2()
                val plugin = secondArg as Sf.g_2
                val request = pipelineContext.J as Wf.d_2
                val defaultHeaders = defaultRequest.a
                zb.g_2.f(defaultHeaders, request.c)
                // The function held by the plugin is applied to the fresh default request before
                // any of that request's URL, headers or attributes are read.
                plugin.a.invoke(defaultRequest)
                val defaultUrl = defaultRequest.b.b()
                val defaultProtocol = defaultUrl.a
                val requestUrl = request.a
                if (requestUrl.a == ag.D_2.c) {
                    requestUrl.a = defaultProtocol
                }
                // A request without a host is completed from the default URL.
                if (requestUrl.b.length <= 0) {
                    // The builder is filled from the default URL first, and then request parts
                    // overwrite it: the protocol always, the port only when nonzero, path segments
                    // only when nonempty, and the request's g field only when nonempty.
                    val builder = ag.B_2()
                    builder.a = defaultProtocol
                    builder.b = defaultUrl.b
                    val defaultPort = defaultUrl.c
                    // A zero default port falls back to the protocol's own value, while a nonzero
                    // default port such as 8080 is kept.
                    builder.c = if (defaultPort != 0) defaultPort else defaultProtocol.b
                    app.util2.M_2.t(builder, defaultUrl.i.value as String)
                    builder.e = defaultUrl.k.value as String
                    builder.f = defaultUrl.l.value as String
                    val parsedParameters = ag.z_2(11)
                    parsedParameters.A0(app.util2.G_2.s(defaultUrl.j.value as String))
                    builder.i = parsedParameters
                    builder.j = L6.g_2(parsedParameters)
                    builder.g = defaultUrl.m.value as String
                    builder.d = defaultUrl.g
                    builder.a = requestUrl.a
                    if (requestUrl.c != 0) builder.c = requestUrl.c
                    var segments = builder.h
                    val requestSegments = requestUrl.h
                    // With no request segments, the base segments are kept unchanged.
                    if (!requestSegments.isEmpty()) {
                        // An empty base path, or a request path starting with an empty segment, means
                        // the request path is used as it is. Otherwise the base's last segment is
                        // dropped and the request segments are appended. For example, base [api,
                        // v1, x] plus request [users] gives [api, v1, users].
                        if (segments.isEmpty() || (requestSegments.first() as CharSequence).length == 0) {
                            segments = requestSegments
                        } else {
                            val baseSegments = segments
                            // The capacity is the base size plus the request size minus one,
                            // because one base segment is dropped.
                            segments = buildList(baseSegments.size + requestSegments.size - 1) {
                                for (index in 0 until baseSegments.size - 1) {
                                    add(baseSegments[index])
                                }
                                addAll(requestSegments)
                            }
                        }
                    }
                    builder.h = segments
                    if (requestUrl.g.length > 0) builder.g = requestUrl.g
                    // defaultParameters is filled from the builder's parameters, which came from
                    // the default URL, before the request's parameters replace them.
                    val defaultParameters: Bh.b_2 = ag.z_2(11)
                    zb.g_2.f(defaultParameters, builder.i)
                    val requestParameters = requestUrl.i
                    builder.i = requestParameters
                    builder.j = L6.g_2(requestParameters)
                    // A default parameter is added only when the request lacks its key, so request
                    // values win. For example, defaults {a=1, b=2} with request {b=3} give b=3
                    // plus a=1.
                    for ((key, value) in defaultParameters.f()) {
                        if (!builder.i.contains(key)) {
                            builder.i.J(key, value)
                        }
                    }
                    app.util2.S_2.v(requestUrl, builder)
                }
                val defaultAttributes = defaultRequest.c
                // The keys are copied to a list before the loop. Attributes already set on the
                // request are kept, and only missing keys take the default value.
                for (key in defaultAttributes.c().keys.toList()) {
                    @Suppress("UNCHECKED_CAST")
                    val typedKey = key as fg.a_2<Any>
                    if (!request.f.c().containsKey(typedKey)) {
                        request.f.e(typedKey, defaultAttributes.b(typedKey))
                    }
                }
                // The request's headers are cleared and refilled from defaultHeaders, so its final
                // headers are whatever defaultHeaders holds after the plugin ran.
                request.c.clear()
                request.c.A0(defaultHeaders.X0())
                Sf.h_2.a.b("Applied DefaultRequest to $originalUrl. New url: ${request.a}")
                Unit
            }
            6 -> {
                // Logs the Throwable with the shared message center error text, then moves the
                // view model to the Error state.
                UALog.e(firstArg as Throwable, MessageCenterLogMessages.errorMessage)
                (secondArg as MessageCenterViewModel).state.value = MessageCenterState.Error
                Unit
            }
            7 -> {
                // Events are applied in list order. Each step builds new sets and leaves the sets
                // in the incoming aggregations unchanged.
                var aggregations = firstArg as EntryExitAggregations
                for (item in (secondArg as List<*>)) {
                    val event = item as EventEntity
                    val type = event.name
                    val attributes = event.properties
                    if (type == "SegmentEntry") {
                        // Events whose segment_number is missing or not an Int are skipped, as are
                        // events named anything other than SegmentEntry or SegmentExit.
                        val num = attributes.get("segment_number") as? Int
                        if (num != null) {
                            val segmentCode = num.toString()
                            val checkResult = segmentCode.toIntOrNull()
                            val entries = mutableSetOf<Int>().apply { addAll(aggregations.entries) }
                            val exits = mutableSetOf<Int>().apply { addAll(aggregations.exits) }
                            val segmentEntries = mutableSetOf<String>().apply { addAll(aggregations.segmentEntries) }
                            val segmentExits = mutableSetOf<String>().apply { addAll(aggregations.segmentExits) }
                            // An entry cancels a pending exit for the same segment. With exits
                            // {5}, entering 5 empties exits and leaves entries alone; otherwise 5
                            // is added to entries, where the set keeps it only once.
                            if (checkResult in aggregations.exits) exits.remove(checkResult) else if (checkResult != null) entries.add(checkResult)
                            // The string sets follow the same rule, using the segment number as
                            // text.
                            if (segmentCode in aggregations.segmentExits) segmentExits.remove(segmentCode) else segmentEntries.add(segmentCode)
                            aggregations = EntryExitAggregations(entries, exits, segmentEntries, segmentExits)
                        }
                    } else if (type == "SegmentExit") {
                        val segmentNum = attributes.get("segment_number") as? Int
                        if (segmentNum != null) {
                            val numStr = segmentNum.toString()
                            val numInt = numStr.toIntOrNull()
                            val entries = mutableSetOf<Int>().apply { addAll(aggregations.entries) }
                            val exits = mutableSetOf<Int>().apply { addAll(aggregations.exits) }
                            val segmentEntries = mutableSetOf<String>().apply { addAll(aggregations.segmentEntries) }
                            val segmentExits = mutableSetOf<String>().apply { addAll(aggregations.segmentExits) }
                            // Exits mirror entries. With entries {5}, exiting 5 removes it from
                            // entries; otherwise 5 is added to exits.
                            if (numInt in aggregations.entries) entries.remove(numInt) else if (numInt != null) exits.add(numInt)
                            if (numStr in aggregations.segmentEntries) segmentEntries.remove(numStr) else segmentExits.add(numStr)

                            aggregations = EntryExitAggregations(entries, exits, segmentEntries, segmentExits)
                        }
                    }
                }
                // Returns the last aggregations built. The input comes back unchanged when the
                // list is empty or holds no usable events.
                aggregations
            }
            8 -> Pair(firstArg as String, secondArg as UUID)
            else -> Pair(firstArg, secondArg)
        }
    }
}
