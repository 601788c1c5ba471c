/*
 * Bundles many unrelated one-argument callbacks into one class, and an integer case number picks
 * which callback runs. Each case casts the argument and the captured value to the types it
 * expects, then does its work. That work ranges from URL encoding, logging and network settings to
 * drawing, layer property sync, session envelope edits and type deserialization or erasure. Cases
 * share no state beyond the captured value, so no call order is needed, except that case 5 builds
 * further instances of itself to walk a subtree.
 */
package app.lambda2

import android.net.Uri
import android.view.View

import androidx.work.j_2

import app.attributes.ErasureAttributes
import app.bridge.Hed
import app.builtins.PrimitiveKind
import app.bytes.ByteArrays
import app.cache.JournalCache
import app.canvasctx.CanvasContext
import app.capture.BillingErrors
import app.capture.JsonString
import app.channels.ChannelRegistry
import app.channels.ChannelUpdate
import app.classes.ClassDataSource
import app.classes.ClassLookupKey
import app.classes.DescriptorClassResolver
import app.codec.FieldCodec
import app.collect.ItemCollector
import app.collections.CollectionSizes
import app.collections.CollectionUtils
import app.collections.CollectionUtils2
import app.collections.DefaultEventType
import app.collections.SetUtils
import app.config.AliasFilter
import app.descriptors.FragmentLookup
import app.descriptors.FragmentProvider
import app.descriptors.ModuleInfo
import app.descriptors.TypeParam
import app.deserialized.DeserializedClass
import app.deserialized.DeserializedScope
import app.dragdrop.DropTargetNode
import app.drawing.ClipDrawNode
import app.drawscope.DrawingScope
import app.emitter.EventEmitter
import app.events.MessageEvent
import app.factories.ClassProvider
import app.formgroups.FormGroup
import app.fragmentproviders.DeserializedFragmentProvider
import app.graphics.ColorValues
import app.graphics.LayerModifierNode
import app.graphics.LayerScope
import app.graphics.TransformOrigins
import app.holders.ValueHolder
import app.input.InputField
import app.items.ActiveInput
import app.items.ChannelItem
import app.items.ItemMatcher
import app.items.PendingInput
import app.janus.callbacks.CancellableTask
import app.json.JsonValue
import app.links.DataLink
import app.links.LinkSource
import app.logbridge.CustomEvent
import app.logbridge.CustomEventEntry
import app.logbridge.CustomEventWrapper
import app.logbridge.EndEntry
import app.logbridge.ErrorEntry
import app.logbridge.ErrorItem
import app.logbridge.EventItem
import app.logbridge.FormsEntry
import app.logbridge.LogRecord
import app.logbridge.MessageFilter
import app.logbridge.ReloadEntry
import app.logbridge.ReloadEvent
import app.logbridge.ReloadEventWrapper
import app.logbridge.SessionLog
import app.logbridge.StatusEntry
import app.logbridge.StatusItem
import app.logbridge.TagEntry
import app.logging.LogScope
import app.metadata.RequirementTable
import app.nativecrash.NativeCrashProcessor
import app.network2.EmitterConnection
import app.network2.HttpNetworkConnection
import app.network2.NetworkRequestConfig
import app.origin.DataOrigin
import app.packagefragments.DeserializedFragment
import app.projections.ProjectionBuilder
import app.records.KnownNonSubscriberTypes
import app.records.LocalRecord
import app.refinement.TypeRefiner
import app.results.EventCollection
import app.results.FormCollection
import app.resume.ResumeHolder
import app.signals.ErrorSignal
import app.signals.KnownNonSubscriberInformationCompanion
import app.statenodes.NodeState
import app.statenodes.StateNode
import app.store.CompositeStore
import app.telemetry.BeaconScanner
import app.text.StringChecks
import app.traversal.TraversalAction
import app.traversal.TraversalUtils
import app.types.AppComponent
import app.types.IntersectionConstructor
import app.types.KotlinType
import app.types.MapSubstitution
import app.types.Projections
import app.types.Substitutor
import app.types.SupertypeSet
import app.types.TypeConstructorBase
import app.typetables.TypeTable
import app.ui.compose.DispatchLambda
import app.events.PlatformPluginHolder
import app.util2.Iterables
import app.util2.OptionalUnwrap
import app.utils.ResultFactory
import app.util2.SdkUtils
import app.util2.SharedUtils
import app.viewtags.ViewNodes
import app.viewtags.ViewTagStore

import com.uber.rxdogtag.p_2

import io.embrace.android.embracesdk.Severity
import io.embrace.android.embracesdk.internal.payload.Attribute
import io.embrace.android.embracesdk.internal.payload.Envelope
import io.embrace.android.embracesdk.internal.payload.NativeCrashData
import io.embrace.android.embracesdk.internal.payload.SessionPayload
import io.embrace.android.embracesdk.internal.payload.Span

import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.CancellationException
import java.util.zip.GZIPOutputStream

import kotlin.jvm.internal.Lambda

import model.classid.FqName

/**
 * One-argument function whose behaviour is chosen by [caseId]; [captured] is the
 * value the chosen case works with.
 */
class SwitchLambda(
    @JvmField val captured: Any?,
    @JvmField val caseId: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Only the crash data is kept, as the captured value, and the case is fixed to 9; the
     * processor argument is not stored anywhere.
     */
    constructor(processor: NativeCrashProcessor, data: NativeCrashData) : this(data, 9)

    /**
     * Runs the case chosen by caseId, which falls to the final branch for any number not listed.
     * Each branch casts p1 and captured without checking, so a caller that pairs a case with the
     * wrong types gets a ClassCastException. Side-effect cases return Unit; the rest return the
     * built value.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            0 -> {
                val it = p1 as JsonString
                val state = captured as DataCaptureState
                // The clock is read before parsing, so the capture is stamped with the time the
                // callback started.
                val now = state.clock.now()
                // A null result from the unwrap leaves the previous lastCapture untouched; only a
                // successful parse replaces it.
                OptionalUnwrap.capture(it, KnownNonSubscriberInformationCompanion.DEFAULT, now)
                    ?.let { parsed ->
                        state.lastCapture = parsed
                    }
                Unit
            }

            1 -> {
                val scope = p1 as LogScope
                val ex = captured as Throwable
                // Wraps the captured throwable as an error signal at ERROR severity with an empty
                // message; the trailing 48 is passed through unchanged to logEvent.
                MessageEvent.logEvent(scope, ErrorSignal(ex), BillingErrors.fromSeverity(Severity.ERROR), "", null, 48)
                Unit
            }

            2 -> {
                // The incoming number is narrowed to a signed byte, so values outside the byte
                // range wrap before any of the checks below.
                val u = (p1 as Number).toByte()
                val sb = captured as StringBuilder
                // Percent-encodes one byte into the shared builder. A space becomes "%20", a byte
                // found in neither allowed set goes through percentEncode, and any other byte is
                // appended as the character with that code.
                if (u == 32.toByte()) sb.append("%20")
                else if (!FieldCodec.urlAlphabet.contains(u) && !FieldCodec.allowedSymbols.contains(u)) sb.append(FieldCodec.percentEncode(u))
                else sb.append(
                    u.toInt().toChar()
                )
                Unit
            }

            3 -> {
                val entry = p1 as Map.Entry<*, *>
                val group = captured as Collection<*>
                val list = entry.value as View
                val tagViews = ViewTagStore.views
                // Returns the captured group joined with every descendant of the entry's view; the
                // entry key is not used.
                CollectionUtils2.concat(group, ViewNodes.descendants(list))
            }

            4 -> {
                val t = p1 as Throwable?
                val pool = captured as j_2
                // A null throwable means the callback saw normal completion, and require then
                // throws IllegalArgumentException unless isDone already holds.
                if (t == null) {
                    require(pool.J.isDone)
                } else if (t is CancellationException) {
                    // A CancellationException is passed on as a cancel(true) call rather than as a
                    // failure.
                    pool.J.cancel(true)
                } else {
                    // Any other throwable is unwrapped one level, so its cause is reported when
                    // one exists and the throwable itself otherwise.
                    pool.J.fail(t.cause ?: t)
                }
                Unit
            }

            5 -> {
                val dropNode = p1 as DropTargetNode
                // A node that is not attached has its whole subtree skipped, and its active child
                // and target are left as they are.
                if (!dropNode.node.isAttached) {
                    TraversalAction.SkipSubtreeAndContinueTraversal
                } else {
                    val rootNode = dropNode.activeChild
                    if (rootNode != null) {
                        val predicate = captured as ValueHolder
                        // Builds a new case-5 callback around the same captured holder, so the
                        // active child and, below, its descendants are handled by this same logic.
                        val task = SwitchLambda(predicate, 5)
                        // Descendants are visited only when the active child itself says to
                        // continue, which means a detached child stops the walk below it.
                        if (task.invoke(rootNode) == TraversalAction.ContinueTraversal) {
                            TraversalUtils.traverseDescendants(rootNode, task)
                        }
                    }

                    // Both references are cleared after the subtree has been handled, whether or
                    // not there was an active child, and the walk then goes on.
                    dropNode.activeChild = null
                    dropNode.activeTarget = null
                    TraversalAction.ContinueTraversal
                }
            }

            6 -> {
                p1 as IOException
                val cache = captured as JournalCache
                val emptyBytes = ByteArrays.EMPTY_BYTES
                // The IOException is only used for its type; the one lasting effect is that the
                // cache is flagged as having journal errors.
                cache.hasJournalErrors = true
                Unit
            }

            7 -> {
                val collector = captured as ItemCollector
                // Adds whatever argument arrives, null included, to the captured collector.
                collector.add(p1)
                Unit
            }

            8 -> {
                // Copies every network and emitter setting from the captured filter onto the
                // emitter. The snapshot of started and customConnection taken next decides which
                // settings may still change.
                val runnable = p1 as EventEmitter
                val methodProvider = runnable.connectionRef
                val tlsCiphers = runnable.tlsVersions
                val applicationContext = runnable.context
                // started is read once here; client, interceptor and buffer capacity are only
                // written while it is false.
                val canRetry = runnable.started
                val compositeFilter = captured as AliasFilter
                runnable.httpMethod = compositeFilter.networkConfig().httpMethod()
                val canCollectNetworkLogs = runnable.customConnection
                // When the emitter is started and does not use a custom connection, the connection
                // is rebuilt from current fields after each group of changes, so the live
                // connection follows the new settings.
                if (!canCollectNetworkLogs && canRetry) {
                    val retryCount = runnable.retryCount?.toInt()
                    // With a null retry count no config is built and updateConnection receives
                    // null.
                    val ndkDelayCheckConfig = retryCount?.let {
                        NetworkRequestConfig(
                            applicationContext,
                            runnable.uri
                        ).let { jobs ->
                            jobs.setHttpMethod(runnable.httpMethod)
                            jobs.setTlsVersions(tlsCiphers)
                            jobs.retryCount = it
                            jobs.body = runnable.body
                            jobs.client = runnable.client
                            jobs.interceptor = runnable.interceptor
                            jobs.enabled = runnable.anonymiseServer
                            jobs.headers = runnable.headers
                            HttpNetworkConnection(jobs)
                        }
                    }

                    // This rebuild runs before requestOptions is set, so the new method is already
                    // in the connection.
                    runnable.updateConnection(ndkDelayCheckConfig)
                }

                runnable.requestOptions = compositeFilter.networkConfig().requestOptions()
                if (!canCollectNetworkLogs && canRetry) {
                    val retryCount = runnable.retryCount?.toInt()
                    val ndkDelayCheckConfig = retryCount?.let {
                        NetworkRequestConfig(
                            applicationContext,
                            runnable.uri
                        ).let { jobs ->
                            jobs.setHttpMethod(runnable.httpMethod)
                            jobs.setTlsVersions(tlsCiphers)
                            jobs.retryCount = it
                            jobs.body = runnable.body
                            jobs.client = runnable.client
                            jobs.interceptor = runnable.interceptor
                            jobs.enabled = runnable.anonymiseServer
                            jobs.headers = runnable.headers
                            HttpNetworkConnection(jobs)
                        }
                    }

                    runnable.updateConnection(ndkDelayCheckConfig)
                }

                // The configured connection is installed first, and the started-and-not-custom
                // rebuild after the body change then replaces it.
                runnable.updateConnection(compositeFilter.networkConfig().connection())
                runnable.body = compositeFilter.networkConfig().body()
                val anyUrlSchemaWrapper = runnable.body
                if (!canCollectNetworkLogs && canRetry) {
                    val retryCount = runnable.retryCount?.toInt()
                    val ndkDelayCheckConfig = retryCount?.let {
                        NetworkRequestConfig(
                            applicationContext,
                            runnable.uri
                        ).let { jobs ->
                            jobs.setHttpMethod(runnable.httpMethod)
                            jobs.setTlsVersions(tlsCiphers)
                            jobs.retryCount = it
                            // Uses the body just read from the network config rather than reading
                            // the field again.
                            jobs.body = anyUrlSchemaWrapper
                            jobs.client = runnable.client
                            jobs.interceptor = runnable.interceptor
                            jobs.enabled = runnable.anonymiseServer
                            jobs.headers = runnable.headers
                            HttpNetworkConnection(jobs)
                        }
                    }

                    runnable.updateConnection(ndkDelayCheckConfig)
                }

                val okHttpClient = compositeFilter.networkConfig().client()
                // Client and interceptor are only replaced while the emitter has not started, so a
                // running emitter keeps its existing ones.
                if (!canRetry) {
                    runnable.client = okHttpClient
                }

                val networkInterceptor = compositeFilter.networkConfig().interceptor()
                if (!canRetry) {
                    runnable.interceptor = networkInterceptor
                }

                runnable.retryCount = compositeFilter.networkConfig().retryCount()
                val retryCount = runnable.retryCount
                // Unlike the other rebuilds, this one always builds a config, even when retryCount
                // is null, and passes that value straight through.
                if (!canCollectNetworkLogs && canRetry) {
                    val ndkDelayCheckConfig = NetworkRequestConfig(applicationContext, runnable.uri)
                    ndkDelayCheckConfig.setHttpMethod(runnable.httpMethod)
                    ndkDelayCheckConfig.setTlsVersions(tlsCiphers)
                    ndkDelayCheckConfig.retryCount = retryCount
                    ndkDelayCheckConfig.body = runnable.body
                    ndkDelayCheckConfig.client = runnable.client
                    ndkDelayCheckConfig.interceptor = runnable.interceptor
                    ndkDelayCheckConfig.enabled = runnable.anonymiseServer
                    ndkDelayCheckConfig.headers = runnable.headers
                    runnable.updateConnection(HttpNetworkConnection(ndkDelayCheckConfig))
                }

                runnable.batchSize = compositeFilter.emitterConfig().batchSize()
                val tlsVersions = compositeFilter.emitterConfig().workerCount()
                // Worker count is only changed when the running flag is false, checked through its
                // atomic getter at this point.
                if (!runnable.running.get()) {
                    runnable.workerCount = tlsVersions
                }

                runnable.postLimit = compositeFilter.emitterConfig().postLimit()
                runnable.getLimit = compositeFilter.emitterConfig().getLimit()
                val preferredCiphers = compositeFilter.emitterConfig().bufferCapacity()
                // Buffer capacity follows the same rule as client and interceptor: it only changes
                // before start.
                if (!canRetry) {
                    runnable.bufferCapacity = preferredCiphers
                }

                compositeFilter.emitterConfig().requestCallback()
                val retryDelay = compositeFilter.emitterConfig().retryRules()
                // A null rule map from the config is stored as an empty HashMap, so readers of
                // retryRules never see null.
                runnable.retryRules.set(retryDelay ?: HashMap())
                runnable.anonymiseServer = compositeFilter.emitterConfig().anonymiseServer()
                val enabled = runnable.anonymiseServer
                // The anonymise flag is pushed into the live connection only when it is an
                // HttpNetworkConnection and the emitter is started without a custom connection.
                if (!canCollectNetworkLogs && canRetry && methodProvider.get() is HttpNetworkConnection) {
                    val present = methodProvider.get() as EmitterConnection
                    (present as HttpNetworkConnection).anonymised = enabled
                }

                runnable.headers = compositeFilter.networkConfig().headers()
                val retryStrategy = runnable.headers
                // The last rebuild uses the headers just read, so the connection carries the new
                // headers.
                if (!canCollectNetworkLogs && canRetry) {
                    val value = runnable.retryCount?.toInt()
                    val connection = if (value == null) null
                    else
                        NetworkRequestConfig(applicationContext, runnable.uri).let { jobs ->
                            jobs.setHttpMethod(runnable.httpMethod)
                            jobs.setTlsVersions(tlsCiphers)
                            jobs.retryCount = value
                            jobs.body = runnable.body
                            jobs.client = runnable.client
                            jobs.interceptor = runnable.interceptor
                            jobs.enabled = runnable.anonymiseServer
                            jobs.headers = retryStrategy
                            HttpNetworkConnection(jobs)
                        }
                    runnable.updateConnection(connection)
                }

                val tailor = compositeFilter.emitterConfig().retryFailedRequests()
                // The retry-failed flag and the queue limits are written last and need no rebuild
                // here.
                runnable.retryFailed.set(tailor)
                runnable.maxQueueSize = compositeFilter.emitterConfig().maxQueueSize()
                runnable.maxEventAge = compositeFilter.emitterConfig().maxEventAge()
                Unit
            }

            9 -> {
                val envelope = p1 as Envelope<SessionPayload>
                val payload = captured as NativeCrashData
                val sessionPayload = envelope.e
                val spans = sessionPayload.a
                // Returns the envelope unchanged when the payload's list is null or when no span
                // is found for it.
                if (spans == null) envelope
                else {
                    val sessionSpan = com.bumptech.glide.c_2.j(envelope)
                    if (sessionSpan == null) envelope
                    else {
                        val attributes = sessionSpan.i
                        // When the span has no attribute list, newAttributes stays null and no
                        // crash attribute is added.
                        val newAttributes = attributes?.let { currentAttributes ->
                            CollectionUtils2.plusElement(
                                currentAttributes,
                                Attribute(
                                    BeaconScanner.crashIdAttribute.key,
                                    payload.a
                                )
                            )
                        }
                        // Copies the span with only the attribute list replaced; the 255 and the
                        // later 6 and 15 are passed unchanged to the copy helpers.
                        val updatedSpan = Span.a(sessionSpan, null, null, null, newAttributes, 255)
                        Envelope.a(
                            envelope,
                            null,
                            SessionPayload.a(
                                sessionPayload,
                                CollectionUtils2.plusElement(
                                    CollectionUtils2.minusElement(spans, sessionSpan),
                                    updatedSpan
                                ),
                                6
                            ),
                            15
                        )
                    }
                }
            }

            10 -> {
                val it = p1 as ModuleInfo
                // Builds, through the module's built-ins, the array type for the captured
                // primitive kind.
                it.builtIns().arrayTypeOf(captured as PrimitiveKind)
            }

            11 -> {
                p1 as ModuleInfo
                // The module argument is only cast; the captured type is returned as is.
                captured as KotlinType
            }

            12 -> {
                // Copies each layer property from the captured node onto the scope. Each field
                // that differs sets its own bit in mutatedFields. For example, when only scaleX
                // and alpha differ, the bits 1 and 4 are ORed in and mutatedFields gains 5.
                val methodHandle = p1 as LayerScope
                val serviceClientConfiguration = captured as LayerModifierNode
                val endpoint = serviceClientConfiguration.scaleX
                val metrics = methodHandle.scaleX
                if (metrics != endpoint) {
                    // Bits are only ever ORed in, so bits already set by earlier writes stay set.
                    methodHandle.mutatedFields = methodHandle.mutatedFields or 1
                    methodHandle.scaleX = endpoint
                }

                val connectTimeout = serviceClientConfiguration.scaleY
                val timeoutMillis = methodHandle.scaleY
                if (timeoutMillis != connectTimeout) {
                    methodHandle.mutatedFields = methodHandle.mutatedFields or 2
                    methodHandle.scaleY = connectTimeout
                }

                val read = serviceClientConfiguration.alpha
                val timeout = methodHandle.alpha
                if (timeout != read) {
                    methodHandle.mutatedFields = methodHandle.mutatedFields or 4
                    methodHandle.alpha = read
                }

                val write = serviceClientConfiguration.shadowElevation
                val sslErrorHandler = methodHandle.shadowElevation
                if (sslErrorHandler != write) {
                    methodHandle.mutatedFields = methodHandle.mutatedFields or 32
                    methodHandle.shadowElevation = write
                }

                val readTimeout = serviceClientConfiguration.cameraDistance
                val errorSupport = methodHandle.cameraDistance
                if (errorSupport != readTimeout) {
                    methodHandle.mutatedFields = methodHandle.mutatedFields or 2048
                    methodHandle.cameraDistance = readTimeout
                }

                val writeTimeout = serviceClientConfiguration.transformOrigin
                val timeoutErrors = methodHandle.transformOrigin
                // The default origin is read but takes no part in the comparison below.
                val defaultOrigin = TransformOrigins.defaultValue
                if (timeoutErrors != writeTimeout) {
                    methodHandle.mutatedFields = methodHandle.mutatedFields or 4096
                    methodHandle.transformOrigin = writeTimeout
                }

                val idleConnectionTimeout = serviceClientConfiguration.shape
                val timeoutBeep = methodHandle.shape
                if (timeoutBeep != idleConnectionTimeout) {
                    methodHandle.mutatedFields = methodHandle.mutatedFields or 8192
                    methodHandle.shape = idleConnectionTimeout
                }

                val waitTimeoutMs = serviceClientConfiguration.clip
                val updateTimeoutBeep = methodHandle.clip
                if (updateTimeoutBeep != waitTimeoutMs) {
                    methodHandle.mutatedFields = methodHandle.mutatedFields or 16384
                    methodHandle.clip = waitTimeoutMs
                }

                val fullStoryUrl = serviceClientConfiguration.ambientShadowColor
                val logLevel = methodHandle.ambientShadowColor
                // Shadow colours are compared with sameColor rather than !=, and a colour counts
                // as changed only when that check returns false.
                if (!ColorValues.sameColor(logLevel, fullStoryUrl)) {
                    methodHandle.mutatedFields = methodHandle.mutatedFields or 64
                    methodHandle.ambientShadowColor = fullStoryUrl
                }

                val email = serviceClientConfiguration.spotShadowColor
                val password = methodHandle.spotShadowColor
                if (!ColorValues.sameColor(password, email)) {
                    methodHandle.mutatedFields = methodHandle.mutatedFields or 128
                    methodHandle.spotShadowColor = email
                }

                val clientType = serviceClientConfiguration.compositingStrategy
                // Compositing strategy is the last field checked, and it uses the bit 524288.
                if (methodHandle.compositingStrategy != clientType) {
                    methodHandle.mutatedFields = methodHandle.mutatedFields or 524288
                    methodHandle.compositingStrategy = clientType
                }

                Unit
            }

            13 -> {
                val messageType = p1 as MessageFilter
                val dataChannel = captured as ChannelRegistry
                // Channels not yet registered are registered with false. Registered channels
                // instead have their pending and active tasks cancelled and removed from both
                // maps.
                val registered = SharedUtils.isRegisteredChannel(messageType)
                val isUnregistered = !registered
                if (!registered) {
                    dataChannel.register(messageType, false)
                } else {
                    val pendingJobs = dataChannel.pendingJobs
                    (pendingJobs[messageType] as CancellableTask?)?.cancel(null)
                    pendingJobs.remove(messageType)
                    val activeJobs = dataChannel.activeJobs
                    (activeJobs[messageType] as CancellableTask?)?.cancel(null)
                    activeJobs.remove(messageType)
                }

                // The second flag reports whether registration happened in this call.
                ChannelUpdate(false, isUnregistered)
            }

            14 -> {
                val dataChannelMessage = p1 as ChannelItem
                p_2.h(dataChannelMessage.content(), captured as ItemMatcher)
            }

            15 -> {
                val lVar = p1 as LocalRecord
                // Copies the record with the captured JSON in place of one field; the 3 is passed
                // unchanged to copy.
                val updated = LocalRecord.copy(lVar, null, captured as JsonValue, 3)
                val knownNonSubscriber = updated.source
                // Only sources of this type are marked as coming from remote data; other sources
                // are left as they are.
                if (knownNonSubscriber is KnownNonSubscriberTypes) {
                    knownNonSubscriber.details.origin = DataOrigin.REMOTE_DATA
                }
                updated
            }

            16 -> {
                val dependencies = p1 as DrawingScope
                val argumentCaptor = captured as ClipDrawNode
                val scope = argumentCaptor.outlinePath
                // Clipping needs all three of an enabled clip, an outline and a non-null path;
                // otherwise the content is drawn without a clip.
                if (argumentCaptor.clipEnabled && argumentCaptor.hasOutline && scope != null) {
                    val dispatchedTaskCtx = dependencies.drawContext()
                    // The draw context's size is saved before drawing, so it can be put back
                    // afterwards.
                    val scopeCoroutineContext = dispatchedTaskCtx.size()
                    // The canvas is saved before clipping so the clip applies only to this node's
                    // content.
                    dispatchedTaskCtx.canvas().save()
                    try {
                        ((dispatchedTaskCtx.owner as ValueHolder).value as CanvasContext).canvas()
                            .clipPath(scope)
                        argumentCaptor.drawContent(dependencies)
                    } finally {
                        // Restore runs in finally, so a throw during drawing still undoes the clip
                        // and puts back the saved size.
                        dispatchedTaskCtx.canvas().restore()
                        dispatchedTaskCtx.setSize(scopeCoroutineContext)
                    }
                } else {
                    argumentCaptor.drawContent(dependencies)
                }
                Unit
            }

            17 -> {
                val discoveryUrl = p1 as String?
                val form = (captured as InputField).inputState
                // Returns true only for a non-null, non-blank string while the input is pending or
                // active; any other input state gives false.
                if (form is PendingInput) {
                    discoveryUrl != null && !StringChecks.isBlankText(discoveryUrl)
                } else {
                    form is ActiveInput && discoveryUrl != null && !StringChecks.isBlankText(discoveryUrl)
                }
            }

            18 -> {
                // A null throwable does nothing. A non-null one resumes the held continuation with
                // a failure result built from it.
                val internalDeviceStateDataApiCallback = p1 as Throwable?
                if (internalDeviceStateDataApiCallback != null) {
                    (captured as io.ktor.utils.io.jvm.javaio.b_2).b.resumeWith(
                        ResultFactory.failure(internalDeviceStateDataApiCallback)
                    )
                }
                Unit
            }

            19 -> {
                val state = p1 as NodeState
                val node = captured as StateNode
                // The node is updated before the listener runs, so the listener sees the node
                // already in the new state.
                node.updateState(state)
                val inProgress = node.onStateChanged
                inProgress?.invoke(state)
                Unit
            }

            20 -> {
                // The string argument is only cast. The result depends only on the captured store.
                p1 as String
                val stateAdapter = captured as CompositeStore
                val currentTransitionEvents = ArrayList<Any?>()
                val success = ArrayList<Any?>()
                val userPresent = ArrayList<Any?>()
                // Merges three lists across every form group and skips any that are null. A list
                // that stays empty is returned as null, so two groups with no signals give signals
                // = null.
                for (deviceWrapper in stateAdapter.entries() as List<FormGroup>) {
                    val impact = deviceWrapper.ownCompositeForms
                    if (impact != null) {
                        currentTransitionEvents.addAll(impact)
                    }
                    val progressiveFields = deviceWrapper.unitPropagationForms
                    if (progressiveFields != null) {
                        success.addAll(progressiveFields)
                    }
                    val fieldDefinitions = deviceWrapper.signals
                    if (fieldDefinitions != null) {
                        userPresent.addAll(fieldDefinitions)
                    }
                }
                FormCollection(
                    ownCompositeForms = if (currentTransitionEvents.isEmpty()) null else currentTransitionEvents,
                    unitPropagationForms = if (success.isEmpty()) null else success,
                    signals = if (userPresent.isEmpty()) null else userPresent,
                )
            }

            21 -> {
                val formFieldId = p1 as String?
                val dataId = (captured as Uri?).toString()
                DataLink(dataId, formFieldId, LinkSource.APP, null)
            }

            22 -> {
                val fqName = p1 as FqName
                val classResolver = captured as DeserializedFragmentProvider
                val interfaceDeclarationDescriptor = classResolver.findFragment(fqName)
                // A found fragment is initialized with the provider's components before it is
                // returned; when nothing is found, null is returned.
                interfaceDeclarationDescriptor?.initialize(classResolver.components)
                interfaceDeclarationDescriptor
            }

            23 -> {
                // Returns a class for the lookup key, or null. Any registered provider that
                // returns a class ends invoke at once with that class.
                val descriptorResolver = p1 as ClassLookupKey
                val channelManager1 = captured as DescriptorClassResolver
                val name = descriptorResolver.classId
                val itemResolver = channelManager1.components
                // Registered class providers take precedence over deserialization.
                for (provider in itemResolver.classFactories as Iterable<ClassProvider>) {
                    val channelMember = provider.createClass(name)
                    if (channelMember != null) {
                        return channelMember
                    }
                }

                // Excluded ids give null without any deserialization.
                if (DescriptorClassResolver.excludedIds.contains(name)) {
                    null
                } else {
                    var channelBuilder = descriptorResolver.classData
                    if (channelBuilder == null) {
                        // Class data carried in the key is used first; when the finder also has
                        // none, invoke returns null.
                        channelBuilder = (itemResolver.classDataFinder as ClassDataSource).findClassData(name) ?: return null
                    }

                    val configResource = channelBuilder.nameResolver
                    val contextItemType = channelBuilder.classProto
                    val throwDeclaration = channelBuilder.metadataVersion
                    val interchangeStyle = channelBuilder.sourceElement
                    // A null outer class id marks a top-level class, which needs a fresh context.
                    // A nested class reuses the context of its deserialized outer class.
                    val methodKind = name.outerClassId()
                    val contextLocation: Hed
                    if (methodKind == null) {
                        // Top-level class: take the first fragment that is not deserialized or that declares the class.
                        val fragment = FragmentLookup.fragmentsOf(
                            itemResolver.fragmentProvider as FragmentProvider,
                            name.packageFqName()
                        ).firstOrNull { channel ->
                            channel !is DeserializedFragment ||
                                (channel.memberScope() as DeserializedScope).classNames().contains(name.shortClassName())
                        } ?: return null
                        // The type table and version requirements come from the class proto; the
                        // empty requirement table read next is not passed on.
                        val instance = TypeTable(contextItemType.typeTable)
                        val insertionFormatOption = RequirementTable.EMPTY
                        contextLocation = itemResolver.createContext(
                            fragment,
                            configResource,
                            instance,
                            androidx.work.w_2.e(contextItemType.versionRequirementTable),
                            throwDeclaration,
                            null
                        )
                    } else {
                        // The outer class is deserialized through this same resolver. When it is
                        // not a DeserializedClass, or does not list this short name, the result is
                        // null.
                        val completion = channelManager1.deserializeClass(methodKind, null) as? DeserializedClass
                            ?: return null
                        if (!completion.classScope().classNames().contains(name.shortClassName())) {
                            return null
                        }
                        contextLocation = completion.context
                    }

                    // Builds the class from the chosen context together with the proto, resolver,
                    // metadata version and source element read above.
                    DeserializedClass(contextLocation, contextItemType, configResource, throwDeclaration, interchangeStyle)
                }
            }

            24 -> {
                val hostname = p1 as String
                val fallback = captured as SessionLog
                // Without an active marker, or when the string argument differs from the marker
                // id, all four parts of the result are null.
                val veto = fallback.activeMarker()
                if (veto == null) {
                    EventCollection(null, null, null, null)
                } else {
                    val bodyStyle = fallback.records()
                    // The list is sized from the records with 10 as the fallback size, then filled
                    // with each record's entry in order.
                    val identifier = CollectionSizes.sizeOrDefault(bodyStyle, 10)
                    val applicability = ArrayList<Any?>(identifier)
                    for (element in bodyStyle as Iterable<LogRecord>) {
                        applicability.add(element.entry)
                    }

                    if (hostname == veto.id) {
                        val groups = ArrayList<Any?>()
                        val dflClasses = ArrayList<Any?>()
                        val groupValues = ArrayList<Any?>()
                        val placeholders = ArrayList<Any?>()
                        var trimHostName: String? = null
                        // Walks entries until an EndEntry. The first tag that matches fixes the
                        // tag to follow, and a later tag with another value ends the walk. For
                        // example, with marker tag "a" and no match-any: Tag(a), Forms, Tag(b)
                        // keeps the forms and stops at Tag(b).
                        for (reference in applicability) {
                            if (reference is EndEntry) {
                                break
                            } else if (reference is TagEntry) {
                                // With matchAnyTag, the first tag of any value is accepted, and
                                // later tags must equal it.
                                if (
                                    (veto.matchAnyTag || reference.tag == veto.tag)
                                    && (trimHostName == null || trimHostName == reference.tag)
                                ) {
                                    trimHostName = reference.tag
                                    continue
                                }

                                break
                            } else if (reference is FormsEntry) {
                                // Each of the three lists is merged only when it is non-null.
                                reference.definitions?.let {
                                    groups.addAll(it)
                                }
                                reference.forms?.let {
                                    dflClasses.addAll(it)
                                }
                                reference.eventIds?.let {
                                    groupValues.addAll(it)
                                }
                            } else if (reference is CustomEventEntry) {
                                // Custom events, reloads, errors and statuses are each wrapped in
                                // their own item type and kept in encounter order in one list.
                                val redirectPage = reference.page
                                val customEvents = reference.kind
                                val customEventList = CustomEvent(
                                    redirectPage,
                                    customEvents,
                                )
                                val generalCustomEvents = CustomEventWrapper(customEventList)
                                val navigationError = EventItem(generalCustomEvents)
                                placeholders.add(navigationError)
                            } else if (reference is ReloadEntry) {
                                val reload = reference.target
                                val reloadEventsLoading = reference.kind
                                val derivedReloadEvents =
                                    ReloadEvent(reload, reloadEventsLoading)
                                val jsReloadEvents = ReloadEventWrapper(derivedReloadEvents)
                                val customEvent = EventItem(jsReloadEvents)
                                placeholders.add(customEvent)
                            } else if (reference is ErrorEntry) {
                                val loadError = reference.filter
                                val loadErrorList = ErrorItem(loadError, null)
                                placeholders.add(loadErrorList)
                            } else if (reference is StatusEntry) {
                                val statusCodeReject = reference.label
                                val statusCodeTimeout = reference.code
                                val statusItem = StatusItem(statusCodeReject, statusCodeTimeout)
                                placeholders.add(statusItem)
                            }
                        }

                        // Unlike the empty cases, a matching walk returns lists that may be empty
                        // but are never null.
                        EventCollection(
                            definitions = groups,
                            forms = dflClasses,
                            eventIds = groupValues,
                            events = placeholders,
                        )
                    } else EventCollection(null, null, null, null)
                }
            }

            25 -> {
                val cleanup = p1 as Throwable?
                val value = captured as ResumeHolder
                // Cancels any held continuation with the given throwable, which may be null. The
                // field is then cleared, so a second call finds nothing to cancel.
                val pending = value.continuation
                pending?.cancelWith(cleanup)
                value.continuation = null
                Unit
            }

            26 -> {
                val opaqueToken = p1 as OutputStream
                // The captured writer receives the gzip stream. use closes it afterwards, which
                // also closes the stream passed in, even when the writer throws.
                val impl = GZIPOutputStream(opaqueToken)
                val p = captured as DispatchLambda
                impl.use {
                    p.invoke(it)
                }
                Unit
            }

            27 -> {
                val typeEnhancementInfo = p1 as SupertypeSet
                val typeParameter = captured as TypeConstructorBase
                // The loop checker is fetched but not used by the code below.
                val propagator = typeParameter.loopChecker()
                var configureRequest = typeEnhancementInfo.allSupertypes
                // When no supertypes were found, the default supertype is used as a one-element
                // list, and when that is null too the shared default instance is used.
                if (configureRequest.isEmpty()) {
                    val placeHoldersPattern = typeParameter.defaultSupertype()
                    val processor = placeHoldersPattern?.let {
                        SdkUtils.singletonListOf(it)
                    }
                    configureRequest = processor ?: DefaultEventType.INSTANCE
                }

                // Non-list collections are copied into a list before processing; lists are passed
                // as they are.
                val recordType = if (configureRequest is List<*>) configureRequest else CollectionUtils2.toList(configureRequest)
                typeEnhancementInfo.filteredSupertypes = typeParameter.processSupertypes(recordType)
                Unit
            }

            28 -> {
                val dfn = p1 as TypeRefiner
                val captured2 = captured as IntersectionConstructor
                val eqContext = captured2.types
                val p0 = ArrayList<Any?>(CollectionSizes.sizeOrDefault(eqContext, 10))
                var changed = false
                // Refines every member type with the given refiner. changed becomes true as soon
                // as the list has any element, so only an empty type list keeps the captured
                // constructor.
                for (type in eqContext as Iterable<KotlinType>) {
                    p0.add(type.refine(dfn))
                    changed = true
                }

                // A new constructor is only built when at least one type was refined.
                var refined: IntersectionConstructor? = null
                if (changed) {
                    var expected: KotlinType? = null
                    val alternative = captured2.alternative
                    if (alternative != null) {
                        expected = alternative.refine(dfn)
                    }
                    p0.isEmpty()
                    // The refined types go into an insertion-ordered set, so duplicates produced
                    // by refinement collapse into one entry.
                    val set = LinkedHashSet(p0)
                    set.hashCode()
                    refined = IntersectionConstructor(set)
                    // The alternative type, when present, is refined with the same refiner and
                    // carried over to the new constructor.
                    refined.alternative = expected
                }

                (refined ?: captured2).createType()
            }

            else -> {
                // Computes an erased type for a type parameter. A parameter whose original is
                // already in the visited set gets the default erasure at once, which stops
                // recursion through self-referencing bounds.
                val e = p1 as AppComponent
                val r = captured as PlatformPluginHolder
                val v = e.typeParameter
                val r2 = e.attributes
                val p2 = r2.visitedParameters
                val k: KotlinType = if (p2 != null && p2.contains(v.original())) {
                    r.erasedDefault(r2)
                } else {
                    val o = v.defaultType()
                    val l = LinkedHashSet<TypeParam>()
                    // Gathers into l every type parameter reachable from the parameter's default
                    // type, while respecting the visited set.
                    Iterables.collectParameters(o, o, l, p2)
                    val d = CollectionUtils.mapCapacity(CollectionSizes.sizeOrDefault(l, 10))
                    // The map capacity comes from mapCapacity on the parameter count, and it is
                    // never below 16.
                    val t = if (d < 16) 16 else d
                    val substitutionMap = LinkedHashMap<Any?, Any?>(t)
                    for (action in l) {
                        val e0 =
                            if (p2 != null && p2.contains(action)) {
                                Projections.starProjection(action, r2)
                            } else {
                                val e2 = r2.visitedParameters
                                ProjectionBuilder.build(
                                    action,
                                    r2,
                                    r,
                                    r.erasedUpperBound(
                                        action,
                                        ErasureAttributes.withVisited(
                                            r2,
                                            0,
                                            false,
                                            if (e2 != null) SetUtils.withElement(e2, v) else MessageEvent.singletonSet(v),
                                            null,
                                            47
                                        )
                                    )
                                )
                            }

                        // Map keys are type constructors, so the substitutor below replaces each
                        // gathered parameter wherever it appears in the bounds.
                        substitutionMap[action.typeConstructor()] = e0
                    }

                    val substitution = MapSubstitution(substitutionMap, 1)
                    val substitutor = Substitutor(substitution)
                    val classes = v.getUpperBounds()
                    // Substitutes the erased projections into the parameter's declared upper
                    // bounds.
                    val upperBounds = r.substituteBounds(substitutor, classes, r2)
                    if (!upperBounds.bounds.isEmpty()) {
                        // More than one computed bound throws; exactly one is returned; none falls
                        // back to the default erasure.
                        if (upperBounds.bounds.elementCount != 1) {
                            throw IllegalArgumentException("Should only be one computed upper bound if no need to intersect all bounds")
                        }

                        CollectionUtils2.singleElement(upperBounds) as KotlinType
                    } else r.erasedDefault(r2)
                }
                k
            }
        }
    }
}
