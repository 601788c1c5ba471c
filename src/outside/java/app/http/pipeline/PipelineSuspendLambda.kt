/*
 * Runs one of ten suspend bodies chosen by kind, reading p1 and p2 as that branch needs and using
 * target as the captured function, client or plugin. Kinds 0 to 2 apply a captured transform
 * taking one, three or two arguments and emit the result to the collector in p1. Kind 4 merges
 * segment lists into a map and emits it, and the fallback logs the Throwable in p2 and emits 0L.
 * Kinds 3, 5, 6 and 8 act as pipeline interceptors that continue with a new or unchanged subject,
 * and kind 7 validates the response of a Sender call.
 */
package app.http.pipeline

import com.welredor.android.config.api.model.Reaction
import io.ktor.client.HttpClient
import net.sydalor.HttpClientCall
import io.ktor.client.plugins.ExpectSuccessAttributeKey
import io.ktor.client.plugins.HttpCallValidator
import io.ktor.client.plugins.HttpRequest
import io.ktor.client.plugins.Sender
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.contentnegotiation.LOGGER
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponseContainer
import io.ktor.client.utils.unwrapCancellationException
import io.ktor.http.ContentType
import io.ktor.http.parseAndSortHeader
import io.ktor.util.pipeline.PipelineContext
import jitter.JitterProvider
import kotlinx.coroutines.flow.FlowCollector
import segments.ClmActivations
import java.nio.charset.Charset

/**
 * Suspend block shared by flow operators and HTTP client pipeline interceptors:
 * [kind] selects the block, [target] holds what the block captures.
 */
class PipelineSuspendLambda(
    private val kind: Int,
    private val target: Any?,
) : suspend (Any?, Any?) -> Any? {

    /**
     * The secondary constructor fixes kind to 2, so the transform receives args[0] and args[1] of
     * the array passed as p2.
     */
    constructor(transform: suspend (Any?, Any?) -> Any?) : this(2, transform)

    override suspend fun invoke(p1: Any?, p2: Any?): Any? {
        // Kind 7 returns the call from the sender and every other branch yields Unit; any kind
        // outside 0 to 8 reaches the else branch instead of failing.
        return when (kind) {
            0 -> {
                val collector = p1 as FlowCollector<Any?>
                val transform = target as suspend (Any?) -> Any?
                collector.emit(transform(p2))
                Unit
            }
            1 -> {
                val collector = p1 as FlowCollector<Any?>
                // The array must hold at least three elements, or indexing throws before anything
                // is emitted.
                val args = p2 as Array<Any?>
                val transform = target as suspend (Any?, Any?, Any?) -> Any?
                collector.emit(transform(args[0], args[1], args[2]))
                Unit
            }
            2 -> {
                val collector = p1 as FlowCollector<Any?>
                val args = p2 as Array<Any?>
                val transform = target as suspend (Any?, Any?) -> Any?
                collector.emit(transform(args[0], args[1]))
                Unit
            }
            3 -> {
                val context = p1 as PipelineContext<Any, HttpRequestBuilder>
                val call = p2 as Any
                // A null p2 already fails in the cast to Any, so this descriptive error is only
                // raised for a non-null value of the wrong type.
                if (call !is HttpClientCall) {
                    throw IllegalStateException("Error: HttpClientCall expected, but found $call(${call::class}).")
                }
                val client = target as HttpClient
                // Runs the client's receive pipeline on the call's response with Unit as subject
                // and stores the result on the call, so later stages see the processed response.
                val response = client.receivePipeline.execute(Unit, call.response)
                call.setResponse(response)
                context.proceedWith(call)
                Unit
            }
            4 -> {
                val collector = p1 as FlowCollector<Any?>
                val args = p2 as Array<Any?>
                val cohorts = args[0] as List<String>
                val clmCohorts = args[1] as List<String>
                val cActivations = args[2] as Map<String, Reaction>
                val clmActivations = args[3] as ClmActivations
                val dfpContextual = args[4] as List<String>
                val appnexusContextual = args[5] as List<String>
                // For each provider, the candidate segments are the reaction values as strings,
                // plus the configured activations for the two specially keyed providers; only
                // candidates found in clmCohorts or cohorts are kept, in candidate order and
                // without duplicates. Example: cohorts [1,2], clmCohorts [3], extra activations
                // [3,9] and reaction values [2,5] give [3,2] for a special provider and [2] for
                // any other provider.
                val segmentsByProvider = cActivations.mapValues { (provider, reaction) ->
                    val reactionSegments = reaction.a.map { it.toString() }
                    when (provider) {
                        "dfp" -> (clmActivations.dfp + reactionSegments)
                            .intersect((clmCohorts + cohorts).toSet())
                            .toList()
                        "appnexus_adserver" -> (clmActivations.appnexusAdserver + reactionSegments)
                            .intersect((clmCohorts + cohorts).toSet())
                            .toList()
                        else -> reactionSegments
                            .intersect((clmCohorts + cohorts).toSet())
                            .toList()
                    }
                }
                // A contextual list is added only when it is non-empty, so an empty list produces
                // no key rather than an empty entry.
                val contextual = buildMap<String, List<String>> {
                    if (dfpContextual.isNotEmpty()) {
                        put("dfp_contextual", dfpContextual)
                    }
                    if (appnexusContextual.isNotEmpty()) {
                        put("appnexus_adserver_contextual", appnexusContextual)
                    }
                }
                // On a key clash the contextual entry wins, because the right-hand map of plus
                // overrides the left.
                collector.emit(segmentsByProvider + contextual)
                Unit
            }
            5 -> {
                val plugin = target as HttpCallValidator
                val context = p1 as PipelineContext<Any, HttpRequestBuilder>
                val subject = p2 as Any
                try {
                    // Stores the plugin's expectSuccess flag only when the request has no value
                    // yet, so a value set on the request itself is kept.
                    context.context.attributes.computeIfAbsent(ExpectSuccessAttributeKey) { plugin.expectSuccess }
                    context.proceedWith(subject)
                } catch (cause: Throwable) {
                    // Cancellation wrappers are removed so the handlers and the caller see the
                    // underlying cause, and the exception is rethrown afterwards so the request
                    // still fails.
                    val unwrappedCause = cause.unwrapCancellationException()
                    plugin.processException(unwrappedCause, HttpRequest(context.context))
                    throw unwrappedCause
                }
                Unit
            }
            6 -> {
                val plugin = target as HttpCallValidator
                val context = p1 as PipelineContext<HttpResponseContainer, HttpClientCall>
                val container = p2 as HttpResponseContainer
                try {
                    context.proceedWith(container)
                } catch (cause: Throwable) {
                    val unwrappedCause = cause.unwrapCancellationException()
                    // The failing request is taken from the call that the response pipeline
                    // already holds.
                    plugin.processException(unwrappedCause, context.context.request)
                    throw unwrappedCause
                }
                Unit
            }
            7 -> {
                // Every response the sender returns is validated before the call is handed back,
                // and a validation exception propagates out of this branch.
                val sender = p1 as Sender
                val request = p2 as HttpRequestBuilder
                val call = sender.execute(request)
                (target as HttpCallValidator).validateResponse(call.response)
                call
            }
            8 -> {
                val context = p1 as PipelineContext<HttpResponseContainer, HttpClientCall>
                val container = p2 as HttpResponseContainer
                val info = container.expectedType
                val body = container.response
                val call = context.context
                val contentTypeHeader = call.response.headers["Content-Type"]
                val contentType = if (contentTypeHeader != null) ContentType.parse(contentTypeHeader) else null
                // Without a Content-Type header the interceptor returns without proceeding, so the
                // subject passes on unchanged.
                if (contentType == null) {
                    LOGGER.trace("Response doesn't have \"Content-Type\" header, skipping ContentNegotiation plugin")
                    return Unit
                }
                // Pick the first supported charset from the request's Accept-Charset header, by quality.
                val defaultCharset = Charsets.UTF_8
                var acceptedCharset: Charset? = null
                // Values are sorted by quality, so the loop takes the highest-ranked entry that is
                // either a wildcard or a charset the JVM supports. Example: "x-unknown;q=1,
                // ISO-8859-1;q=0.8" selects ISO-8859-1, and a missing header falls back to UTF-8.
                for (headerValue in parseAndSortHeader(call.request.headers["Accept-Charset"])) {
                    val charsetName = headerValue.value
                    if (charsetName == "*") {
                        acceptedCharset = defaultCharset
                        break
                    }
                    if (Charset.isSupported(charsetName)) {
                        acceptedCharset = Charset.forName(charsetName)
                        break
                    }
                }
                val charset = acceptedCharset ?: defaultCharset
                val plugin = target as ContentNegotiation
                val converted = plugin.convertResponse(call.request.url, info, body, contentType, charset)
                    ?: return Unit
                context.proceedWith(HttpResponseContainer(info, converted))
                Unit
            }
            else -> {
                val collector = p1 as FlowCollector<Any?>
                val cause = p2 as Throwable
                (target as JitterProvider).logger.error("Error getting jitter value", cause)
                // Emits 0L in place of the failed value, so the downstream flow continues after
                // the error is logged.
                collector.emit(0L)
                Unit
            }
        }
    }
}
