/*
 * Bundles several unrelated jobs into one class. Each constructor picks a job and keeps that job's
 * working state in the untyped first and second fields. The jobs are: timestamp search over MPEG
 * program-stream packs, reading annotations from serialized metadata protos, wrapping playlist and
 * manifest parsers so their results are filtered by stream keys, replying over a binary message
 * channel, a per-class cache, a span int array adjusted on inserts and removals, and JSON HTTP
 * requests. Every method casts first and second to the types its constructor stored, so calling it
 * on an instance built for another job fails at the cast. Instances also build or forward to other
 * instances: createPlaylistParser returns a variant 11 wrapper, and success and error hand off to
 * another instance's reply.
 */
package app.subscriptions

import airshiphttp.ApiHttpRequest
import airshiphttp.ContactAuth
import airshipsession.SuspendingSession

import android.content.Context
import android.net.Uri

import api.ApiRequest

import apiresult.ApiException
import apiresult.EmptyResult
import apiresult.NoNetworkError
import apiresult.ServerError
import apiresult.SuccessResult
import apiresult.TimeoutError
import apiresult.UnauthorizedError
import apiresult.UnexpectedError

import basicchannels.BasicChannel

import callbacks.ResultCallback

import channels.MessageCodec
import channels.MessageReply
import channels.MethodChannel
import channels.StandardCodec

import com.urbanairship.UALog

import config.RuntimeConfig

import datasource.LoadInputStream

import extensions.log
import extensions.toStringMap
import extensions.toSuspendingSession

import extract.ExtractorInput
import extract.TimestampSearchResult
import extract.TimestampSeeker

import handlers.AnnotationHandler

import hlsplaylist.MediaPlaylist
import hlsplaylist.MultivariantPlaylist
import hlsplaylist.PlaylistParserFactory

import httpbody.bodyAsText

import httpclient.ApiClient

import httpcore.ContentTypes
import httpcore.HttpVerb
import httpcore.StatusCode
import httpcore.isSuccess
import httpcore.takeFrom

import httperrors.ClientRequestException
import httperrors.RequestTimeoutException
import httperrors.ResponseException
import httperrors.ServerResponseException

import httprequest.RequestBuilder
import httprequest.setBody

import httpstatement.ResponseCall

import java.io.IOException
import java.util.Arrays
import java.util.concurrent.ConcurrentHashMap

import loading.ManifestParser

import manifest.FilterableManifest

import media.MediaUtil
import media.ParsableBytes
import media.TimestampAdjuster

import messageerrors.ErrorWrapping

import messaging.BinaryMessenger
import messaging.BinaryReply

import metadataclasses.MissingClasses

import metadatacontainer.MetadataContainer

import metadataloader.AnnotationLoader
import metadataloader.CallableKind
import metadataloader.ClassContainer

import metadatamodule.ModuleModel

import metadatanames.NameTable

import metadataproto.AnnotationProto
import metadataproto.AnnotationValueProto
import metadataproto.ConstructorProto
import metadataproto.EnumEntryProto
import metadataproto.FunctionProto
import metadataproto.PropertyProto
import metadataproto.TypeParameterProto
import metadataproto.TypeProto
import metadataproto.ValueParameterProto

import metadataprotocol.ExtensionProtocol

import metadatatypes.TypeModel

import protobuf.ProtoMessage

import protoext.getExtensionOrNull

import psreader.ScrReader

import psutil.PesStartCodes

import spanlookup.FullSpanEntry

/**
 * Shared implementation whose role is selected by [variant]; [first] and [second] hold the
 * state of whichever role the instance was constructed for.
 */
class ContactSubscriptionHandler : TimestampSeeker, AnnotationLoader, PlaylistParserFactory, MessageReply,
    ManifestParser, ResultCallback {

    /**
     * Only toString reads this, and only to join first and second as strings for variant 1; every
     * other method relies on its casts alone.
     */
    val variant: Int
    /**
     * ensureSize and clear replace these fields after construction, so an array or list read from
     * either one can be stale after those calls.
     */
    var first: Any? = null
    var second: Any? = null

    /**
     * Both fields stay null here; ensureSize and clear still work because they accept a null first
     * and ensureSize allocates the array on demand.
     */
    constructor() {
        variant = 17
    }

    constructor(variant: Int, first: Any?, second: Any?) {
        this.variant = variant
        this.first = first
        this.second = second
    }

    // Same as the three-argument constructor with the two values stored the other way round.
    constructor(variant: Int, secondValue: Any?, firstValue: Any?, marker: Boolean) {
        this.variant = variant
        this.second = secondValue
        this.first = firstValue
    }

    /**
     * Stores the value together with the thread that runs this constructor.
     */
    constructor(value: Any?) {
        variant = 8
        first = value
        second = Thread.currentThread()
    }

    /**
     * Pairs the factory function with an empty concurrent map, which getOrCreate fills one class
     * at a time.
     */
    constructor(compute: (Class<*>) -> Any?) {
        variant = 13
        first = compute
        second = ConcurrentHashMap<Class<*>, Any?>()
    }

    /**
     * Converts the config's request session to a suspending one once, so every
     * fetchSubscriptionLists call on this instance reuses it.
     */
    constructor(runtimeConfig: RuntimeConfig) {
        variant = 4
        val session = runtimeConfig.requestSession.toSuspendingSession()
        first = runtimeConfig
        second = session
    }

    /**
     * perform sends requests with this client and decodes both response and error bodies with this
     * JSON format.
     */
    constructor(client: ApiClient, json: JsonFormat) {
        variant = 10
        first = client
        second = json
    }

    /**
     * The order is reversed from the parameters: the extension protocol goes in first and a new
     * AnnotationHandler goes in second, which is what every load method casts to.
     */
    constructor(module: ModuleModel, notFoundClasses: MissingClasses, protocol: ExtensionProtocol) {
        variant = 3
        first = protocol
        second = AnnotationHandler(module, notFoundClasses)
    }

    /**
     * Creates the method channel with the standard codec and stores it in first before attaching
     * the call handler; second stays null.
     */
    constructor(messenger: BinaryMessenger) {
        variant = 7
        val handler = io.flutter.view.b_2(this, 22)
        val channel = MethodChannel(messenger, "flutter/platform_views_2", StandardCodec.INSTANCE, null)
        first = channel
        channel.setMethodCallHandler(handler)
    }

    constructor(firstCallback: (Any?) -> Any?, secondCallback: (Any?) -> Any?) {
        variant = 16
        first = firstCallback
        second = secondCallback
    }

    /**
     * Keeps the application context rather than the context passed in; a null argument leaves
     * first null.
     */
    constructor(context: Context?) {
        variant = 0
        first = context?.applicationContext
    }

    /**
     * searchForTimestamp refills the buffer created here on every search, and onSeekFinished
     * empties it.
     */
    constructor(timestampAdjuster: TimestampAdjuster) {
        variant = 2
        first = timestampAdjuster
        second = ParsableBytes()
    }

    /**
     * Turns the exception into its wrapped error form and sends it through the replying instance
     * in second, which encodes it with its channel's codec.
     */
    override fun error(exception: Exception) {
        val wrappedError = ErrorWrapping.wrapError(exception)
        (second as ContactSubscriptionHandler).reply(wrappedError)
    }

    /**
     * Peeks a window of the input without consuming it and walks each pack in it. Each pack's SCR,
     * adjusted through the TimestampAdjuster, is compared with the target. Returned positions are
     * absolute: inputPosition plus an offset inside the window.
     */
    override fun searchForTimestamp(input: ExtractorInput, targetTimestamp: Long): TimestampSearchResult {
        val inputPosition = input.position
        // The window is capped at 20000 bytes. For example, at position 1000 with a length of
        // 15000, 14000 bytes are peeked.
        val bytesToSearch = Math.min(20000L, input.length - inputPosition).toInt()
        val packetBuffer = second as ParsableBytes
        packetBuffer.reset(bytesToSearch)
        input.peekFully(0, packetBuffer.data, bytesToSearch)
        // These hold window offsets for the end of the last skipped pack and for the last pack
        // whose SCR was read. TIME_UNSET means no SCR has been recorded yet.
        var lastEndOfPackPosition = -1
        var lastScrPosition = -1
        var lastScrTimeUs = TIME_UNSET
        while (packetBuffer.bytesLeft() >= 4) {
            // 442 (0x1BA) is the pack start code.
            if (PesStartCodes.peekIntAtPosition(packetBuffer.position, packetBuffer.data) != 442) {
                // Slides forward one byte at a time until the four bytes at the position form a
                // pack start code.
                packetBuffer.skipBytes(1)
                continue
            }
            packetBuffer.skipBytes(4)
            // The SCR is read after the four-byte start code. A TIME_UNSET result skips the
            // comparison, and the pack is passed over.
            val scrValue = ScrReader.readScrValueFromPack(packetBuffer)
            if (scrValue != TIME_UNSET) {
                val scrTimeUs = (first as TimestampAdjuster).adjustTsTimestamp(scrValue)
                // The first pack past the target ends the search. If no earlier SCR was recorded,
                // it returns -1 with this time and the window start. Otherwise it returns 0,
                // pointing at the previous SCR pack's offset.
                if (scrTimeUs > targetTimestamp) {
                    if (lastScrTimeUs == TIME_UNSET) {
                        return TimestampSearchResult(-1, scrTimeUs, inputPosition)
                    }
                    return TimestampSearchResult(0, TIME_UNSET, inputPosition + lastScrPosition)
                }
                // A pack just below the target counts as a match. With target 500000 and scrTimeUs
                // 450000, 450000 + 100000 exceeds the target, so the current buffer position is
                // returned. At 300000 the pack is only remembered and the scan goes on.
                if (scrTimeUs + 100000L > targetTimestamp) {
                    val startOfPacketInStream = inputPosition + packetBuffer.position
                    return TimestampSearchResult(0, TIME_UNSET, startOfPacketInStream)
                }
                lastScrPosition = packetBuffer.position
                lastScrTimeUs = scrTimeUs
            }
            // Every early exit below jumps to the window limit, which ends the outer loop because
            // fewer than four bytes remain.
            val limit = packetBuffer.limit
            // Skip to the end of the current pack.
            run skipPack@{
                if (packetBuffer.bytesLeft() < 10) {
                    packetBuffer.setPosition(limit)
                    return@skipPack
                }
                packetBuffer.skipBytes(9)
                // Only the low three bits of this byte count stuffing, so between 0 and 7 bytes
                // are skipped.
                val packStuffingLength = packetBuffer.readUnsignedByte() and 7
                if (packetBuffer.bytesLeft() < packStuffingLength) {
                    packetBuffer.setPosition(limit)
                    return@skipPack
                }
                packetBuffer.skipBytes(packStuffingLength)
                if (packetBuffer.bytesLeft() < 4) {
                    packetBuffer.setPosition(limit)
                    return@skipPack
                }
                // 443 (0x1BB) is the system header start code.
                if (PesStartCodes.peekIntAtPosition(packetBuffer.position, packetBuffer.data) == 443) {
                    packetBuffer.skipBytes(4)
                    // The 16-bit value after the system header code gives how many more bytes the
                    // header spans.
                    val systemHeaderLength = packetBuffer.readUnsignedShort()
                    if (packetBuffer.bytesLeft() < systemHeaderLength) {
                        packetBuffer.setPosition(limit)
                        return@skipPack
                    }
                    packetBuffer.skipBytes(systemHeaderLength)
                }
                // Skip the PES packets that follow, stopping at the next pack or the program end code (441).
                while (packetBuffer.bytesLeft() >= 4) {
                    val nextStartCode = PesStartCodes.peekIntAtPosition(packetBuffer.position, packetBuffer.data)
                    // A word whose top three bytes are 0x000001 is a start code. Anything else, or
                    // a pack or end code, closes the current pack.
                    if (nextStartCode == 442 || nextStartCode == 441 || nextStartCode ushr 8 != 1) {
                        break
                    }
                    packetBuffer.skipBytes(4)
                    if (packetBuffer.bytesLeft() < 2) {
                        packetBuffer.setPosition(limit)
                        break
                    }
                    val pesPacketLength = packetBuffer.readUnsignedShort()
                    // Jumps over the packet body by its 16-bit length, clamped to the window
                    // limit, so a packet cut off by the window simply ends the scan.
                    packetBuffer.setPosition(Math.min(packetBuffer.limit, packetBuffer.position + pesPacketLength))
                }
            }
            // Recorded after each pack so the final result can point just past the last pack
            // walked.
            lastEndOfPackPosition = packetBuffer.position
        }
        // Reached only when every recorded SCR was more than the tolerance below the target. It
        // then reports -2 with the last SCR time and the end of the last pack. With no SCR at all,
        // the no-timestamp result is returned.
        if (lastScrTimeUs != TIME_UNSET) {
            return TimestampSearchResult(-2, lastScrTimeUs, inputPosition + lastEndOfPackPosition)
        }
        return TimestampSearchResult.NO_TIMESTAMP_IN_RANGE_RESULT
    }

    /**
     * Reads the enum entry's annotation extension, treating an absent list as empty, and decodes
     * each entry through the AnnotationHandler with the container's name resolver. The other list
     * loaders follow the same pattern with a different extension.
     */
    override fun loadEnumEntryAnnotations(container: MetadataContainer, proto: EnumEntryProto): List<Any> {
        val annotations = proto.getExtension((first as ExtensionProtocol).enumEntryAnnotation) as List<AnnotationProto>?
            ?: emptyList()
        return annotations.map { (second as AnnotationHandler).readAnnotation(it, container.nameResolver) }
    }

    /**
     * Always returns null; no default value is read from the proto.
     */
    override fun loadAnnotationDefaultValue(container: MetadataContainer, proto: PropertyProto, expectedType: TypeModel): Any? {
        return null
    }

    override fun loadPropertyBackingFieldAnnotations(container: MetadataContainer, proto: PropertyProto): List<Any> {
        // The protocol registers no extension for these annotations.
        return emptyList()
    }

    @Throws(IOException::class)
    override fun parse(uri: Uri, inputStream: LoadInputStream): Any {
        // Parsing is delegated to the wrapped parser, and its result must be a FilterableManifest
        // or the cast throws.
        val manifest = (first as ManifestParser).parse(uri, inputStream) as FilterableManifest
        // A null or empty key list returns the parsed manifest unchanged; otherwise the manifest's
        // copy for those keys is returned.
        val streamKeys = second as List<*>?
        return if (streamKeys != null && !streamKeys.isEmpty()) manifest.copy(streamKeys) as FilterableManifest else manifest
    }

    override fun loadPropertyConstant(container: MetadataContainer, proto: PropertyProto, expectedType: TypeModel): Any? {
        // A property without the compile-time value extension has no constant and yields null;
        // otherwise the value is resolved against the expected type.
        val value = proto.getExtensionOrNull((first as ExtensionProtocol).compileTimeValue) as AnnotationValueProto?
            ?: return null
        return (second as AnnotationHandler).resolveValue(expectedType, value, container.nameResolver)
    }

    /**
     * Needs a reply-role instance: first is a BinaryReply and second is a channel whose codec is a
     * MessageCodec. The message is encoded to bytes and handed to the reply.
     */
    override fun reply(message: Any?) {
        val channel = second as BasicChannel
        (first as BinaryReply).reply((channel.codec as MessageCodec).encodeMessage(message))
    }

    override fun loadValueParameterAnnotations(
        container: MetadataContainer,
        callableProto: ProtoMessage,
        kind: CallableKind,
        parameterIndex: Int,
        proto: ValueParameterProto
    ): List<Any> {
        val annotations = proto.getExtension((first as ExtensionProtocol).parameterAnnotation) as List<AnnotationProto>?
            ?: emptyList()
        return annotations.map { (second as AnnotationHandler).readAnnotation(it, container.nameResolver) }
    }

    override fun createPlaylistParser(
        multivariantPlaylist: MultivariantPlaylist,
        previousMediaPlaylist: MediaPlaylist
    ): ManifestParser {
        // Wraps the inner factory's parser in a variant 11 instance that carries the same stream
        // keys, so its output goes through parse above and is filtered the same way.
        return ContactSubscriptionHandler(
            11,
            (first as PlaylistParserFactory).createPlaylistParser(multivariantPlaylist, previousMediaPlaylist),
            second as List<*>?
        )
    }

    override fun loadPropertyDelegateFieldAnnotations(container: MetadataContainer, proto: PropertyProto): List<Any> {
        // The protocol registers no extension for these annotations.
        return emptyList()
    }

    override fun loadExtensionReceiverParameterAnnotations(
        container: MetadataContainer,
        proto: ProtoMessage,
        kind: CallableKind
    ): List<Any> {
        // This method only validates the pair. Functions pass, and so do property protos with
        // PROPERTY, PROPERTY_GETTER or PROPERTY_SETTER. Any other combination throws, and every
        // passing call returns an empty list.
        when (proto) {
            // Functions have no receiver annotation extension in the protocol.
            is FunctionProto -> Unit
            is PropertyProto -> when (kind) {
                CallableKind.PROPERTY, CallableKind.PROPERTY_GETTER, CallableKind.PROPERTY_SETTER -> Unit
                else -> throw IllegalStateException(
                    "Unsupported callable kind with property proto for receiver annotations: $kind"
                )
            }
            else -> throw IllegalStateException("Unknown message: $proto")
        }
        return emptyList()
    }

    override fun loadTypeParameterAnnotations(proto: TypeParameterProto, nameResolver: NameTable): List<Any> {
        val annotations = proto.getExtension((first as ExtensionProtocol).typeParameterAnnotation) as List<AnnotationProto>?
            ?: emptyList()
        return annotations.map { (second as AnnotationHandler).readAnnotation(it, nameResolver) }
    }

    override fun loadClassAnnotations(container: ClassContainer): List<Any> {
        val annotations = container.classProto.getExtension((first as ExtensionProtocol).classAnnotation) as List<AnnotationProto>?
            ?: emptyList()
        return annotations.map { (second as AnnotationHandler).readAnnotation(it, container.nameResolver) }
    }

    override fun createPlaylistParser(): ManifestParser {
        return ContactSubscriptionHandler(11, (first as PlaylistParserFactory).createPlaylistParser(), second as List<*>?)
    }

    /**
     * The extension depends on both the proto type and the kind. For example, a PropertyProto with
     * PROPERTY_GETTER reads propertyGetterAnnotation, while a constructor ignores kind entirely.
     */
    override fun loadCallableAnnotations(container: MetadataContainer, proto: ProtoMessage, kind: CallableKind): List<Any> {
        val protocol = first as ExtensionProtocol
        val annotations = when (proto) {
            is ConstructorProto -> proto.getExtension(protocol.constructorAnnotation)
            is FunctionProto -> proto.getExtension(protocol.functionAnnotation)
            is PropertyProto -> when (kind) {
                CallableKind.PROPERTY -> proto.getExtension(protocol.propertyAnnotation)
                CallableKind.PROPERTY_GETTER -> proto.getExtension(protocol.propertyGetterAnnotation)
                CallableKind.PROPERTY_SETTER -> proto.getExtension(protocol.propertySetterAnnotation)
                else -> throw IllegalStateException("Unsupported callable kind with property proto")
            }
            else -> throw IllegalStateException("Unknown message: $proto")
        } as List<AnnotationProto>? ?: emptyList()
        return annotations.map { (second as AnnotationHandler).readAnnotation(it, container.nameResolver) }
    }

    override fun loadTypeAnnotations(proto: TypeProto, nameResolver: NameTable): List<Any> {
        val annotations = proto.getExtension((first as ExtensionProtocol).typeAnnotation) as List<AnnotationProto>?
            ?: emptyList()
        return annotations.map { (second as AnnotationHandler).readAnnotation(it, nameResolver) }
    }

    /**
     * Points the buffer at the shared empty array so bytes peeked by the last search are not kept;
     * the next search resets it to its own size.
     */
    override fun onSeekFinished() {
        val packetBuffer = second as ParsableBytes
        val empty = MediaUtil.EMPTY_BYTE_ARRAY
        packetBuffer.reset(empty.size, empty)
    }

    /**
     * Sets every slot to -1, the empty value used by ensureSize and the offset methods, without
     * changing the array's size, and drops the full-span list.
     */
    fun clear() {
        val data = first as IntArray?
        if (data != null) {
            Arrays.fill(data, -1)
        }
        second = null
    }

    /**
     * Inserts the result at index 0 of the list in first, shifting what is already there, and
     * replies with the whole list through the instance in second. The list is changed in place, so
     * a second call stacks another result in front.
     */
    override fun success(result: Any?) {
        val value = result as List<*>?
        val wrapped = first as ArrayList<Any?>
        wrapped.add(0, value)
        (second as ContactSubscriptionHandler).reply(wrapped)
    }

    /**
     * Grows the span array so that index position is valid, filling new slots with -1. A missing
     * array gets max(position, 10) + 1 slots, so position 3 gives 11 and position 25 gives 26. An
     * existing array doubles until it exceeds position: 11 slots with position 30 becomes 22, then
     * 44, with the old values copied to the front.
     */
    fun ensureSize(position: Int) {
        val data = first as IntArray?
        if (data == null) {
            val newData = IntArray(Math.max(position, 10) + 1)
            first = newData
            Arrays.fill(newData, -1)
            return
        }
        if (position >= data.size) {
            var newSize = data.size
            while (newSize <= position) {
                newSize *= 2
            }
            val newData = IntArray(newSize)
            first = newData
            System.arraycopy(data, 0, newData, 0, data.size)
            Arrays.fill(newData, data.size, newData.size, -1)
        }
    }

    override fun toString(): String {
        return when (variant) {
            // A null field prints as null, so two null fields give "null, null".
            1 -> (first as String?) + ", " + (second as String?)
            else -> super.toString()
        }
    }

    /**
     * Builds the HTTP request from the ApiRequest, sends it with the client in first, and decodes
     * the body with the JSON format in second. Every throwable, including the errors raised here,
     * goes through toApiException, so callers only ever see its mapped results.
     */
    suspend fun perform(request: ApiRequest): Any {
        try {
            val client = first as ApiClient
            val builder = RequestBuilder()
            builder.url.takeFrom(request.path)
            builder.method = request.method
            // Content-Type is set before the request's own headers are appended, so a request
            // header with the same name adds a value instead of replacing this one.
            builder.headers.set("Content-Type", ContentTypes.applicationJson.toString())
            builder.headers.apply {
                request.headers.forEach { (name, value) -> append(name, value) }
            }
            // GET flattens the body to a string map and sends it as query parameters; POST sends
            // it as the body; any other verb sends neither.
            if (request.method == HttpVerb.Get) {
                if (request.body() != null) {
                    for ((key, value) in request.body()!!.toStringMap()) {
                        builder.url.parameters.append(key, value)
                    }
                }
            } else if (request.method == HttpVerb.Post) {
                builder.setBody(request.body())
            }
            val response = ResponseCall(builder, client).execute { it }
            val bodyText = response.bodyAsText(Charsets.UTF_8)
            println("Response Status: ${response.status}")
            println("Request Path: ${request.path}")
            println(bodyText)
            if (!response.status.isSuccess()) {
                // A 401 maps to UnauthorizedError before any error body is decoded. Other failures
                // need the request's errorDecoder to produce a ServerError.
                val statusError = if (response.status.value == StatusCode.Unauthorized.value) UnauthorizedError else null
                if (statusError != null) {
                    throw statusError
                }
                if (request.errorDecoder == null) {
                    throw UnexpectedError(null, response)
                }
                val errorBody = (second as JsonFormat).decodeFromString(request.errorDecoder!!, bodyText)
                throw ServerError(errorBody, response)
            }
            val responseType = request.responseType
            if (response.status.isSuccess()) {
                // The response type's decoder parses the body text. A body that fails to decode
                // throws, and the catch below maps that error.
                val value = (second as JsonFormat).decodeFromString(responseType.decoder, bodyText)
                return SuccessResult(responseType.decoder, value)
            }
            return EmptyResult
        } catch (e: Throwable) {
            throw toApiException(e)
        }
    }

    /**
     * The checks run in order. An ApiException is returned as is, and a timeout exception becomes
     * TimeoutError. A response exception is mapped by its status: 401 gives UnauthorizedError, 408
     * gives TimeoutError, and anything else gives UnexpectedError with the response.
     */
    private fun toApiException(error: Throwable): Throwable {
        if (error is ApiException) {
            return error
        }
        if (error is RequestTimeoutException) {
            return TimeoutError
        }
        if (error is ClientRequestException || error is ServerResponseException || error is ResponseException) {
            val response = (error as ResponseException).response
            return when (response.status.value) {
                StatusCode.Unauthorized.value -> UnauthorizedError
                StatusCode.RequestTimeout.value -> TimeoutError
                else -> UnexpectedError(error, response)
            }
        }
        // Without a response, the lowercased message is matched against connectivity phrases, so
        // "Unable to resolve host" becomes NoNetworkError. A null message never matches and falls
        // through to UnexpectedError without a response.
        val message = error.message?.lowercase() ?: ""
        if (message.contains("unable to resolve host") || message.contains("no internet")
            || message.contains("network is unreachable")
        ) {
            return NoNetworkError
        }
        return UnexpectedError(error, null)
    }

    /**
     * Computes if absent without a lock. Two threads missing the same key may both call the
     * function, but putIfAbsent keeps only the first stored value and both callers get it.
     * ConcurrentHashMap rejects null values, so the function must not return null.
     */
    fun getOrCreate(key: Class<*>): Any? {
        val cache = second as ConcurrentHashMap<Class<*>, Any?>
        val cached = cache[key]
        if (cached == null) {
            val created = (first as (Class<*>) -> Any?).invoke(key)
            val existing = cache.putIfAbsent(key, created)
            if (existing == null) {
                return created
            }
            return existing
        }
        return cached
    }

    /**
     * Shifts span entries right to open itemCount empty slots at positionStart. With 11 slots,
     * positionStart 2 and itemCount 3, the values at 2..7 move to 5..10, the last three values are
     * dropped, and slots 2..4 become -1. With no array, or a start at or past the array size,
     * nothing changes, not even the full-span list.
     */
    fun offsetForAddition(positionStart: Int, itemCount: Int) {
        val data = first as IntArray?
        if (data != null && positionStart < data.size) {
            val end = positionStart + itemCount
            ensureSize(end)
            // Reread after ensureSize, which may have put a larger array in first.
            val resized = first as IntArray
            System.arraycopy(resized, positionStart, resized, end, resized.size - positionStart - itemCount)
            Arrays.fill(first as IntArray, positionStart, end, -1)
            val fullSpanItems = second as ArrayList<FullSpanEntry>?
            if (fullSpanItems != null) {
                // Full-span entries at or after the insertion point move up by itemCount; earlier
                // ones keep their positions.
                for (i in fullSpanItems.size - 1 downTo 0) {
                    val item = (second as ArrayList<FullSpanEntry>)[i]
                    val itemPosition = item.position
                    if (itemPosition >= positionStart) {
                        item.position = itemPosition + itemCount
                    }
                }
            }
        }
    }

    /**
     * Shifts span entries left over the removed range and fills the freed tail with -1. With 11
     * slots, positionStart 2 and itemCount 3, the values at 5..10 move to 2..7 and slots 8..10
     * become -1.
     */
    fun offsetForRemoval(positionStart: Int, itemCount: Int) {
        val data = first as IntArray?
        if (data != null && positionStart < data.size) {
            val end = positionStart + itemCount
            ensureSize(end)
            val resized = first as IntArray
            System.arraycopy(resized, end, resized, positionStart, resized.size - positionStart - itemCount)
            val cleared = first as IntArray
            Arrays.fill(cleared, cleared.size - itemCount, cleared.size, -1)
            val fullSpanItems = second as ArrayList<FullSpanEntry>?
            if (fullSpanItems != null) {
                // Runs from the end so that removeAt does not shift entries not yet visited.
                // Entries inside the removed range are dropped, and later ones move down by
                // itemCount, so position 6 becomes 3.
                for (i in fullSpanItems.size - 1 downTo 0) {
                    val item = (second as ArrayList<FullSpanEntry>)[i]
                    val itemPosition = item.position
                    if (itemPosition >= positionStart) {
                        if (itemPosition < end) {
                            (second as ArrayList<FullSpanEntry>).removeAt(i)
                        } else {
                            item.position = itemPosition - itemCount
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Sentinel meaning no time, checked against ScrReader results and used in search results.
         */
        private const val TIME_UNSET = -9223372036854775807L

        @JvmStatic
        suspend fun fetchSubscriptionLists(handler: ContactSubscriptionHandler, contactId: String): Any {
            val runtimeConfig = handler.first as RuntimeConfig
            val urlBuilder = runtimeConfig.deviceUrl()
            urlBuilder.a("api/subscription_lists/contacts/$contactId")
            val url = urlBuilder.d()
            val headers = mapOf(
                "Accept" to "application/vnd.urbanairship+json; version=3;",
                "X-UA-Appkey" to runtimeConfig.configOptions().appKey
            )
            val request = ApiHttpRequest(url, "GET", ContactAuth(contactId), headers = headers)
            UALog.d { "Fetching contact subscription lists for $contactId request: $request" }
            val session = handler.second as SuspendingSession
            // The response parser ignores its first two arguments and keeps the body as is, so
            // nothing is decoded here.
            val response = session.execute(request) { _, _, responseBody -> responseBody }
            response.log { "Fetching contact subscription lists for $contactId finished with result: $response" }
            return response
        }
    }
}
