/*
 * Packs many unrelated deferred computations into one function object. The selector, fixed at
 * construction, chooses the block that invoke runs, and each block casts the three stored
 * arguments to the types it needs, so a caller must pass them in that block's order. Blocks build
 * the tracer and logger providers, run queries, remove or register listeners and spans, decode and
 * encode through a serializer, clean certificate chains, draw a textured shape with GLES20, format
 * association messages and build feature and screen-tracking objects. Block 0 reads the tracer
 * provider lazy, so on first use it also runs block 1.
 */
package app.telemetry

import actions.Action
import android.app.Activity
import android.app.Application
import android.graphics.RectF
import android.opengl.GLES20
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.n_2
import androidx.lifecycle.b0_2
import api.ApiRequestMapper
import api.ApiUrlBuilder
import association.AssociationRequest
import association.AssociationResult
import attach.AttachListener
import binding.BindingTarget
import channels.ChannelType
import checks.Arguments
import clock.OtelClock
import components.ComponentKind
import content.ContentItem
import core.LazyHolder
import decoding.DecodeOptions
import decoding.Decoder
import decoding.DecoderImpl
import definitions.Definition
import drawhooks.DrawListener
import eventrouting.EventRouter
import events.SpanEventRecord
import featureimpl.FeatureInstance
import features.FeatureLambda
import glprogram.TexturedProgram
import glshapes.ShapeDrawable
import glutil.GlErrors
import graphics.GraphicsUtils
import handlers.FunctionHandler
import io.embrace.android.embracesdk.internal.config.instrumented.schema.OtelLimitsConfig
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.lang.reflect.Type
import java.nio.Buffer
import java.nio.FloatBuffer
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.Objects
import java.util.concurrent.TimeUnit
import jsonsupport.SerializerHolder
import kotlin.jvm.internal.Lambda
import kotlinx.serialization.json.c_2
import layout.LayoutOptions
import listeners.ListenerRegistry
import listenertypes.EventListener
import listenertypes.StateListener
import metrics.MetricsCollector
import numeric.LongValues
import observable.ObservedValue
import otellogs.LogProcessing
import otellogs.LoggerProviderSdk
import oteltrace.SpanLimitValues
import oteltrace.SpanLimitsSupplier
import oteltrace.TracerProviderBuilder
import oteltrace.TracerProviderSdk
import parameters.Parameters
import pipeline.PipelineStage
import propagation.PropagatorDefaults
import providers.LazyProvider
import providers.ProviderFactoryImpl
import queryengine.QueryEngine
import queryruntime.QueryClient
import queryruntime.QueryPolicy
import queryruntime.QueryRequest
import queryruntime.SegmentOptions
import queryruntime.ValueMerger
import reflectdescriptors.ClassInfo
import reflecterrors.ReflectionLookupError
import reflectjvm.ClassImpl
import reflectjvm.ReflectedClass
import reflectjvm.ReflectionUtil
import reflecttypes.TypeRef
import resolution.ResolveTask
import resolution.Resolver
import resolutioncontext.Dispatcher
import resolutioncontext.ResolverContext
import resources.OtelResource
import schema.SchemaParser
import schema.SchemaResult
import scopes.LimitsSupplierLambda
import scopes.ScopeRules
import scopes.ScopeRulesImpl
import screens.ScreenTask
import screens.ScreenTrackerImpl
import screens.ScreenTrackingCallbacks
import settingsstore.SettingsHolder
import shaders.ShaderVariable
import spans.SpanHandle
import spans.SpanRegistry
import support.ComponentLocator
import support.FeatureConfig
import support.FeatureConfigImpl
import support.FeatureModule
import support.FeatureSetup
import support.PoolingSupport
import tls.Endpoint
import tls.HandshakeInfo
import tls.PinningPolicy
import tracing.TraceSection
import ui.HostView
import ui.PoolReleaseListener
import versions.VersionChecker

/**
 * Function object shared by several deferred blocks; [selector] picks the block that [invoke] runs
 * with the three captured arguments.
 */
class TelemetryLambda(
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val thirdArg: Any?,
    @JvmField val selector: Int,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Puts the limits first, the configuration second and the clock third under selector 1,
     * matching block 1's casts. TelemetryComponents passes them as (configuration, limits, clock).
     */
    constructor(
        configuration: OtelSdkConfiguration,
        tracerLimits: OtelLimitsConfig,
        openTelemetryClock: OtelClock,
    ) : this(tracerLimits, configuration, openTelemetryClock, 1)

    /**
     * Stores the callback as a Lambda so that block 18 can cast it back to a one-argument
     * function. The cast fails at construction for a function object that is not a Lambda
     * subclass.
     */
    constructor(
        router: EventRouter,
        name: String,
        callback: (Any?) -> Any?,
    ) : this(router, name, callback as Lambda<*>, 18)

    /**
     * Maps to selector 11, storing the name, the timestamp and the attributes in the order that
     * block reads them.
     */
    constructor(
        name: String,
        timestamp: Long?,
        span: SpanHandle,
        attributes: Map<String, String>,
    ) : this(name, timestamp, attributes, 11)

    /**
     * Each call casts the stored fields again. An argument of the wrong type for the selector
     * fails with ClassCastException at its cast, and blocks run only for their side effects return
     * Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? =
        when (selector) {
            // Builds a logger provider from the configured resource and log processor, attaches
            // the tracer provider and propagator defaults to the b0_2 builder, and returns
            // whatever u() gives.
            0 -> {
                val components = firstArg as TelemetryComponents
                val configuration = secondArg as OtelSdkConfiguration
                val openTelemetryClock = thirdArg as OtelClock
                try {
                    // end() sits in finally, so the section is closed even when a requireNonNull
                    // below throws.
                    TraceSection.begin("otel-sdk-init")
                    val sdkBuilder = b0_2(25)
                    sdkBuilder.K = PropagatorDefaults.DEFAULT
                    // Reading value runs the tracer provider's lazy initializer (block 1) if it
                    // has not run yet, so that work is nested inside this trace section.
                    sdkBuilder.L = components.sdkTracerProvider.value as TracerProviderSdk
                    val processors = ArrayList<LogProcessing>()
                    val defaultResource = OtelResource.DEFAULT
                    val limitsSupplier = LimitsSupplierLambda(1)
                    val scopeRulesBuilder = ScopeRules.builder()
                    val resource = configuration.resource
                    // Objects.requireNonNull throws NullPointerException with the message
                    // "resource" before anything is merged.
                    Objects.requireNonNull(resource, "resource")
                    // The default resource is combined with the configured one, and the combined
                    // resource goes to the logger provider.
                    val mergedResource = defaultResource.merge(resource)
                    val logProcessor = configuration.logProcessor
                    Objects.requireNonNull(logProcessor, "processor")
                    // The list holds exactly one processor, the configured one.
                    processors.add(logProcessor)
                    Objects.requireNonNull(openTelemetryClock, "clock")
                    // The scope rules come from a fresh builder with no rules added.
                    val scopeRules = ScopeRulesImpl(scopeRulesBuilder)
                    sdkBuilder.M = LoggerProviderSdk(
                        mergedResource,
                        limitsSupplier,
                        processors,
                        openTelemetryClock,
                        scopeRules,
                    )
                    // This result becomes the block's value, and so the value that the lazy
                    // holding this lambda keeps.
                    sdkBuilder.u()
                } finally {
                    TraceSection.end()
                }
            }
            // Builds the tracer provider. The resource, span processor, span limits and clock come
            // from the arguments, and the id generator, sampler and tracer configurator keep the
            // builder's own values.
            1 -> {
                val tracerLimits = firstArg as OtelLimitsConfig
                val configuration = secondArg as OtelSdkConfiguration
                val openTelemetryClock = thirdArg as OtelClock
                try {
                    TraceSection.begin("otel-tracer-provider-init")
                    val builder = TracerProviderBuilder()
                    val spanProcessors = builder.spanProcessors
                    val resource = configuration.resource
                    Objects.requireNonNull(resource, "resource")
                    // The configured resource is merged onto whatever resource the new builder
                    // already holds.
                    builder.resource = builder.resource.merge(resource)
                    spanProcessors.add(configuration.spanProcessor)
                    val maxTotalEventCount = tracerLimits.getMaxTotalEventCount()
                    // Both limits are required to be above zero, as the messages state. A
                    // configured event count of 0 fails this condition before any SpanLimitValues
                    // is built.
                    Arguments.check("maxNumberOfEvents must be greater than 0", maxTotalEventCount > 0)
                    val maxTotalAttributeCount = tracerLimits.getMaxTotalAttributeCount()
                    Arguments.check("maxNumberOfAttributes must be greater than 0", maxTotalAttributeCount > 0)
                    // Attributes come first and events second here, the reverse of the order in
                    // which they were read.
                    val spanLimits = SpanLimitValues(maxTotalAttributeCount, maxTotalEventCount)
                    builder.spanLimitsSupplier = SpanLimitsSupplier(spanLimits)
                    Objects.requireNonNull(openTelemetryClock, "clock")
                    builder.clock = openTelemetryClock
                    // These values are read back from the builder after the setters above, so the
                    // clock read here is the one just assigned.
                    val clock = builder.clock
                    val idGenerator = builder.idGenerator
                    val builderResource = builder.resource
                    val spanLimitsSupplier = builder.spanLimitsSupplier
                    val sampler = builder.sampler
                    val tracerConfiguratorBuilder = builder.tracerConfiguratorBuilder
                    val tracerConfigurator = ScopeRulesImpl(tracerConfiguratorBuilder)
                    // The provider receives the same spanProcessors list instance that the builder
                    // holds, with the configured processor added.
                    TracerProviderSdk(
                        clock,
                        idGenerator,
                        builderResource,
                        spanLimitsSupplier,
                        sampler,
                        spanProcessors,
                        tracerConfigurator,
                    )
                } finally {
                    TraceSection.end()
                }
            }
            // Runs a batch over the request's inputs, context and segments, passing thirdArg as an
            // ArrayList and the constant 1 unchanged.
            2 -> {
                val engine = (firstArg as QueryClient).engine
                val request = secondArg as QueryRequest
                engine.executeBatch(
                    request.inputs,
                    request.context,
                    request.segments,
                    thirdArg as ArrayList<Any?>,
                    1
                )
            }
            // Default options run the request untouched with mode 3. Any other options first
            // rewrite request.segments in place, so the changes stay on that request object, and
            // then run it with mode 4.
            3 -> {
                val request = thirdArg as QueryRequest
                val engine = (secondArg as QueryClient).engine
                val options = firstArg as SegmentOptions
                val optionValues = options.values
                // This is a test with ==, so equals decides whether the options count as the
                // default ones.
                if (options == SegmentOptions()) {
                    engine.execute(
                        request.inputs,
                        request.context,
                        request.segments,
                        engine.defaultPolicy as QueryPolicy,
                        3
                    )
                } else {
                    val inputs = request.inputs
                    val context = request.context
                    val segments = request.segments
                    // The bound reference captures this particular request, so activation updates
                    // go back to it.
                    val onActivation = request::setSegmentActivation
                    // Values are merged only when the options carry some. For example, options
                    // with values null and label "x" change only the label, and values and
                    // valueIndex keep their previous contents.
                    val values = if (optionValues != null) {
                        (engine.valueMerger as ValueMerger).merge(segments.values, optionValues) as Map<String, String>
                    } else {
                        segments.values
                    }
                    // Label and extras replace the segment's own only when they are non-null. A
                    // null leaves the existing value in place.
                    val label = options.label
                    if (label != null) {
                        segments.label = label
                    }
                    val extras = options.extras
                    if (extras != null) {
                        segments.extras = extras
                    }
                    segments.values = values
                    // The index is rebuilt only when merging may have changed the values, and
                    // otherwise the old index is kept.
                    segments.valueIndex =
                        if (optionValues != null) QueryEngine.indexValues(values) else segments.valueIndex
                    segments.onActivation = onActivation
                    engine.execute(inputs, context, segments, engine.defaultPolicy as QueryPolicy, 4)
                }
            }
            // Unregisters a state listener and an event listener from the registry.
            4 -> {
                val registry = firstArg as ListenerRegistry
                registry.stateListeners.remove(secondArg as StateListener)
                val eventListener = thirdArg as EventListener
                registry.eventListeners.remove(eventListener)
                // The event listener is removed from the queued list as well as the live list, so
                // it is also taken out of the queued list.
                registry.queuedEventListeners.remove(eventListener)
                Unit
            }
            // Parses with a null first argument, the string list, the string, the c_2 value and
            // the parser's default options, then wraps the parsed parts in a SchemaResult.
            5 -> SchemaParser.parse(
                null,
                firstArg as List<String>,
                secondArg as String,
                thirdArg as c_2,
                SchemaParser.defaultOptions
            ).let { parsedParts ->
                SchemaResult(parsedParts)
            }
            // Decodes a string into an instance of the given Class.
            6 -> {
                (firstArg as SerializerHolder).serializer.decodeString(secondArg as String, thirdArg as Class<*>)
            }
            // Decodes a stream into the given reflect Type, which allows parameterized types that
            // a Class cannot express.
            7 -> (firstArg as SerializerHolder).serializer.decodeStream(secondArg as InputStream, thirdArg as Type)
            // Encodes a value through the adapter looked up for its Class.
            8 -> {
                val serializer = (firstArg as SerializerHolder).serializer
                val value = secondArg
                val type = thirdArg as Class<*>
                // adapters().forClass(type) picks the adapter from the declared Class, not from
                // the runtime class of value.
                serializer.adapters().forClass(type).encodeValue(value)
            }
            // Encodes using a reflect Type, the generic counterpart of block 8.
            9 -> {
                (firstArg as SerializerHolder).serializer.encode(secondArg, thirdArg as Type)
            }
            // Wraps a resolution of a definition with parameters into a LazyProvider bound to the
            // resolver's provider factory.
            10 -> {
                val resolver = firstArg as Resolver
                // Fails with ClassCastException if the owner's context is not a ResolverContext,
                // or if its factory is not a ProviderFactoryImpl.
                val providerFactory = (resolver.owner.context as ResolverContext).providerFactory
                val definition = secondArg as Definition
                val parameters = thirdArg as Parameters
                val task = ResolveTask(resolver, definition, parameters)
                LazyProvider(providerFactory as ProviderFactoryImpl, task)
            }
            // Builds a span event record, or returns null when the event exceeds the size limits.
            11 -> {
                val name = firstArg as String
                val timestampMs = LongValues.unbox(secondArg as Long?)
                val attributes = thirdArg as Map<String, String>
                // Names of up to 100 characters and at most 10 attributes pass. A 101-character
                // name or 11 attributes give null.
                if (name.length <= 100 && attributes.size <= 10) {
                    // Milliseconds become nanoseconds, so 1500 ms becomes 1,500,000,000 ns.
                    SpanEventRecord(name, TimeUnit.MILLISECONDS.toNanos(timestampMs), attributes)
                } else {
                    null
                }
            }
            // Records a span under a name, but only if neither map already has that name, so for a
            // duplicate name the first span is kept.
            12 -> {
                val span = thirdArg as SpanHandle
                val registry = firstArg as SpanRegistry
                val name = secondArg as String
                val activeSpans = registry.activeSpans
                val inactiveSpans = registry.inactiveSpans
                if (activeSpans[name] == null && inactiveSpans[name] == null) {
                    // The span's state at registration decides its map: active spans go to
                    // activeSpans and any other span goes to inactiveSpans.
                    if (span.isActive()) {
                        registry.activeSpans.put(name, span)
                    } else {
                        inactiveSpans.put(name, span)
                    }
                }
                Unit
            }
            // Marks the activity as the current screen and, if tracking is enabled, schedules a
            // ScreenTask for the application.
            13 -> {
                val tracker = (firstArg as ScreenTrackingCallbacks).tracker
                val localClassName = (secondArg as Activity).localClassName
                val callbacks = firstArg as ScreenTrackingCallbacks
                val application = thirdArg as Application
                val task = ScreenTask(callbacks, application, 0)
                val trackerImpl = tracker as ScreenTrackerImpl
                // The screen name is assigned before captureState runs, so the captured state is
                // taken after the update.
                trackerImpl.currentScreen = localClassName
                trackerImpl.lastState = trackerImpl.captureState()
                // When tracking is disabled the screen and state are still updated, but no task is
                // scheduled.
                if (trackerImpl.isEnabled) {
                    trackerImpl.schedule(task)
                }
                Unit
            }
            // Returns the certificate list as X509 certificates, cleaned against the host in
            // thirdArg when the policy has a chain cleaner.
            14 -> {
                var certificates = secondArg as List<Certificate>
                val chainCleaner = (firstArg as PinningPolicy).chainCleaner
                // Without a cleaner the list is used exactly as given.
                if (chainCleaner != null) {
                    certificates = chainCleaner.clean(thirdArg as String, certificates)
                }
                // Any entry that is not an X509Certificate fails here with ClassCastException.
                certificates.map { certificate ->
                    certificate as X509Certificate
                }
            }
            15 -> {
                (firstArg as n_2).f.e(secondArg as ViewGroup, thirdArg)
                Unit
            }
            // Builds the API request mapper inside a named trace section that is closed even if
            // the constructor throws.
            16 -> {
                val urlBuilder = firstArg as ApiUrlBuilder
                val lazySource = secondArg as LazyHolder
                val identifier = thirdArg as String
                try {
                    TraceSection.begin("api-request-mapper-init")
                    ApiRequestMapper(urlBuilder, lazySource, identifier)
                } finally {
                    TraceSection.end()
                }
            }
            // Cleans the peer certificates from the handshake against the endpoint's host.
            17 -> {
                // Unlike block 14, this block requires a cleaner, and the !! throws
                // NullPointerException when the policy has none.
                val chainCleaner = (firstArg as PinningPolicy).chainCleaner!!
                val peerCertificates = (secondArg as HandshakeInfo).peerCertificates()
                chainCleaner.clean((thirdArg as Endpoint).url.host, peerCertificates)
            }
            // Registers the callback as a FunctionHandler under the given name, passing the
            // constant 1 unchanged.
            18 -> {
                val handlers = (firstArg as EventRouter).handlers
                val name = secondArg as String
                val callback = thirdArg as Lambda<*>
                handlers.register(name, FunctionHandler(1, callback as (Any?) -> Any?))
                Unit
            }
            // Binds the content item to the target with the given layout options.
            19 -> {
                GraphicsUtils.bindContent(
                    firstArg as BindingTarget,
                    secondArg as ContentItem,
                    thirdArg as LayoutOptions
                )
                Unit
            }
            // Draws a shape as a textured triangle strip. It sets the matrix uniforms, binds the
            // position and optional texture coordinate attributes, draws, disables the attributes
            // and calls the draw listener around the work. GlErrors.check follows each GL call
            // under that call's name.
            20 -> {
                val program = firstArg as TexturedProgram
                val drawable = secondArg as ShapeDrawable
                val modelViewProjectionMatrix = thirdArg as FloatArray
                val bounds = program.textureBounds as RectF
                val coordsPerVertex = drawable.coordsPerVertex
                // The listener is optional. Its pre-draw hook runs before any GL state is changed,
                // and its post-draw hook runs after the attributes are disabled.
                val preDrawListener = program.drawListener as DrawListener?
                preDrawListener?.onPreDraw()
                GLES20.glUniformMatrix4fv(
                    (program.mvpMatrixUniform as ShaderVariable).uniformHandle,
                    1,
                    false,
                    modelViewProjectionMatrix,
                    0
                )
                // The texture matrix uniform is set only when the program has one.
                GlErrors.check("glUniformMatrix4fv")
                val textureMatrixUniform = program.textureMatrixUniform as ShaderVariable?
                if (textureMatrixUniform != null) {
                    GLES20.glUniformMatrix4fv(
                        textureMatrixUniform.uniformHandle,
                        1,
                        false,
                        program.textureMatrix as FloatArray,
                        0
                    )
                    GlErrors.check("glUniformMatrix4fv")
                }
                // The position attribute reads 2 floats per vertex from the shape's vertex data.
                val positionAttribute = program.positionAttribute as ShaderVariable
                GLES20.glEnableVertexAttribArray(positionAttribute.attributeHandle)
                GlErrors.check("glEnableVertexAttribArray")
                val positionHandle = positionAttribute.attributeHandle
                // The stride is in bytes, 4 per GL_FLOAT. With 2 coordinates per vertex it is 8
                // and the data is tightly packed, while with 3 it is 12 and the third float of
                // each vertex is skipped.
                val stride = coordsPerVertex * 4
                // Both names refer to the same vertex data, viewed as a Buffer for limit() and as
                // a FloatBuffer for reads.
                val vertexBuffer: Buffer = drawable.vertexData
                val vertices: FloatBuffer = drawable.vertexData
                // The position attribute is bound to the vertex buffer before any texture
                // coordinates are read below.
                GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, stride, vertices)
                GlErrors.check("glVertexAttribPointer")
                // Without a texture coordinate attribute the texture work is skipped and only
                // positions are bound.
                val textureCoordinateAttribute = program.textureCoordinateAttribute as ShaderVariable?
                if (textureCoordinateAttribute != null) {
                    // Texture coordinates are rebuilt, normalised to the shape's bounding box, when the shape changed.
                    if (drawable != program.lastDrawable as ShapeDrawable? || program.pendingChanges != 0) {
                        // The cache is reset here, so a later draw of an equal shape with no
                        // pending changes reuses these coordinates.
                        program.lastDrawable = drawable
                        program.pendingChanges = 0
                        // The extremes start at the opposite ends of the float range, so the first
                        // X and Y values replace them.
                        var maxY = -Float.MAX_VALUE
                        var index = 0
                        var minY = Float.MAX_VALUE
                        var minX = Float.MAX_VALUE
                        var maxX = -Float.MAX_VALUE
                        // Relative reads alternate between X at even indexes and Y at odd ones.
                        // For (0,0),(2,0),(0,4),(2,4) this gives minX 0, maxX 2, minY 0 and maxY
                        // 4.
                        while (vertices.hasRemaining()) {
                            val value = vertices.get()
                            if (index % 2 == 0) {
                                minX = Math.min(minX, value)
                                maxX = Math.max(maxX, value)
                            } else {
                                maxY = Math.max(maxY, value)
                                minY = Math.min(minY, value)
                            }
                            index++
                        }
                        (vertices as Buffer).rewind()
                        // The rewind above returns the vertex position to 0 after the scan moved
                        // it to the limit. RectF.set takes left, top, right, bottom, so top holds
                        // maxY and bottom holds minY, and the example becomes (0, 4, 2, 0).
                        bounds.set(minX, maxY, maxX, minY)
                        // Two texture coordinates per vertex, using integer division: a limit of 8
                        // with 2 coordinates per vertex gives 4 vertices and 8 coordinates.
                        val textureCoordinateCount = vertexBuffer.limit() / coordsPerVertex * 2
                        // A new buffer is allocated only when the old one is too small, and
                        // otherwise it is reused, with clear and limit trimming it to exactly the
                        // count.
                        if ((program.textureCoordinates as FloatBuffer).capacity() < textureCoordinateCount) {
                            program.textureCoordinates = GraphicsUtils.newFloatBuffer(textureCoordinateCount)
                        }
                        (program.textureCoordinates as FloatBuffer as Buffer).clear()
                        (program.textureCoordinates as FloatBuffer as Buffer).limit(textureCoordinateCount)
                        // Absolute get(coordinate) leaves the vertex position alone. Each value
                        // maps to (value - low) / (high - low), so in the example x 2 gives 1 and
                        // y 0 gives 0. Equal extremes make a 0/0 float division, which yields NaN
                        // and no exception.
                        if (textureCoordinateCount > 0) {
                            var coordinate = 0
                            while (true) {
                                val next = coordinate + 1
                                val isX = coordinate % 2 == 0
                                val value = vertices.get(coordinate)
                                val low = if (isX) bounds.left else bounds.bottom
                                val normalized =
                                    (value - low) / ((if (isX) bounds.right else bounds.top) - low) * 1.0f + 0.0f
                                (program.textureCoordinates as FloatBuffer).put(normalized)
                                // The loop stops after writing exactly textureCoordinateCount
                                // values, which fills the buffer up to its limit.
                                if (next >= textureCoordinateCount) {
                                    break
                                }
                                coordinate = next
                            }
                        }
                    }
                    (program.textureCoordinates as FloatBuffer as Buffer).rewind()
                    // The texture coordinate buffer is rewound even when it was not rebuilt, so GL
                    // reads it from the first pair. A stride of 0 below means tightly packed
                    // pairs.
                    GLES20.glEnableVertexAttribArray(textureCoordinateAttribute.attributeHandle)
                    GlErrors.check("glEnableVertexAttribArray")
                    GLES20.glVertexAttribPointer(
                        textureCoordinateAttribute.attributeHandle,
                        2,
                        GLES20.GL_FLOAT,
                        false,
                        0,
                        program.textureCoordinates as FloatBuffer
                    )
                    GlErrors.check("glVertexAttribPointer")
                }
                GlErrors.check("glDrawArrays start")
                // The vertex count is limit divided by coordinates per vertex. With 8 floats and 2
                // per vertex that is 4 vertices, which make two triangles in a strip.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexBuffer.limit() / drawable.coordsPerVertex)
                GlErrors.check("glDrawArrays end")
                // The attribute arrays are disabled after the draw so that they do not stay
                // enabled in GL state for later draws.
                GLES20.glDisableVertexAttribArray((program.positionAttribute as ShaderVariable).attributeHandle)
                val enabledTextureAttribute = program.textureCoordinateAttribute as ShaderVariable?
                if (enabledTextureAttribute != null) {
                    GLES20.glDisableVertexAttribArray(enabledTextureAttribute.attributeHandle)
                }
                val postDrawListener = program.drawListener as DrawListener?
                postDrawListener?.onPostDraw()
                GlErrors.check("onPostDraw end")
                Unit
            }
            // Builds a log message for an association request on a channel and type.
            21 -> "Associating channel ${
                firstArg as String
            } type ${
                secondArg as ChannelType
            } request: ${
                thirdArg as AssociationRequest
            }"
            // Builds the matching log message for an association result.
            22 -> "Association channel ${
                firstArg as String
            } type ${
                secondArg as ChannelType
            } result: ${
                thirdArg as AssociationResult
            }"
            // Applies the two-argument function to the current values of both observed values and
            // returns its result.
            23 -> (firstArg as (Any?, Any?) -> Any?).invoke(
                (secondArg as ObservedValue<*>).value,
                (thirdArg as ObservedValue<*>).value
            )
            // Decodes the byte stream with the decode options from the stage's session settings.
            24 -> {
                val decoder = firstArg as Decoder
                val stream = secondArg as ByteArrayInputStream
                val options = ((thirdArg as PipelineStage).session.settings as SettingsHolder).decodeOptions as DecodeOptions
                (decoder as DecoderImpl).decode(stream, options)
            }
            // Dispatches the action first and then runs the callback, so the callback runs only
            // after dispatch returns.
            25 -> {
                (firstArg as Dispatcher).dispatch(secondArg as Action)
                (thirdArg as () -> Any?).invoke()
                Unit
            }
            26 -> {
                // Finds the generic Java supertype that corresponds to the given Kotlin supertype.
                val reflectedClass = secondArg as ReflectedClass
                val classImpl = thirdArg as ClassImpl
                // The classifier must be a class. Any other declaration, or a class with no Java
                // counterpart, throws ReflectionLookupError.
                val classifier = (firstArg as TypeRef).typeConstructor().declaration()
                if (classifier !is ClassInfo) {
                    throw ReflectionLookupError("Supertype not a class: $classifier")
                }
                val superClass = ReflectionUtil.toJavaClass(classifier)
                    ?: throw ReflectionLookupError("Unsupported superclass of $reflectedClass: $classifier")
                val jClass = classImpl.jClass
                // A direct superclass returns genericSuperclass, which keeps its type arguments.
                if (jClass.superclass == superClass) {
                    jClass.genericSuperclass
                } else {
                    // Otherwise the class is looked up among the directly implemented interfaces.
                    // Java reflection orders interfaces and genericInterfaces the same way, so the
                    // index carries over, and a supertype that is not direct throws.
                    val index = jClass.interfaces.indexOf(superClass)
                    if (index < 0) {
                        throw ReflectionLookupError("No superclass of $reflectedClass in Java reflection for $classifier")
                    }
                    jClass.genericInterfaces[index]
                }
            }
            // Detaches the attach listener from the view and removes the release listener from the
            // view's pooling holder.
            27 -> {
                val view: View = firstArg as HostView
                view.removeOnAttachStateChangeListener(secondArg as AttachListener)
                val listener = thirdArg as PoolReleaseListener
                PoolingSupport.holderFor(view).listeners.remove(listener)
                Unit
            }
            // Returns a FeatureInstance unless the config disables the module, in which case it
            // returns null.
            28 -> {
                val module = firstArg as FeatureModule
                if (!FeatureModule.isFeatureDisabled(module, secondArg as FeatureConfig)) {
                    val dataSource = module.dataSource
                    // The value from FeatureLambda selector 20 is deferred and computed only when
                    // deferredValue is first read.
                    val deferredValue = lazy(FeatureLambda(module, 20))
                    val component = (thirdArg as ComponentLocator).locate(ComponentKind.STANDARD)
                    FeatureInstance(dataSource, deferredValue, component)
                } else {
                    null
                }
            }
            else -> {
                // Any selector not matched above lands here and builds screen-tracking callbacks
                // from the setup's tracker and time provider.
                val setup = firstArg as FeatureSetup
                val screenTracker = setup.screenTracker
                val timeProvider = setup.timeProvider
                val versionChecker = secondArg as VersionChecker
                var metricsCollector: MetricsCollector? = null
                // A metrics collector is created only when isAtLeast(29) is true, and otherwise
                // the callbacks get null.
                if (versionChecker.isAtLeast(29)) {
                    val metricsConfig = (thirdArg as FeatureConfig as FeatureConfigImpl).metricsConfig
                    metricsCollector = MetricsCollector(metricsConfig)
                }
                ScreenTrackingCallbacks(screenTracker, timeProvider, metricsCollector)
            }
        }
}
