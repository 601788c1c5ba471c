/*
 * Packs twenty-five unrelated deferred actions into one no-argument function object: caseIndex
 * picks a branch of invoke, and firstArg and secondArg are cast to that branch's types only when
 * invoke runs. Branches range from building log text to fetching a location over HTTP and
 * reporting it through a callback, walking a packed hash table, indexing alternative element
 * names, searching a composition slot table and reading or creating a stored id. Nothing is shared
 * between calls except what the arguments themselves hold. A caseIndex paired with the wrong
 * argument types fails with ClassCastException at invoke time, not at construction.
 */
package app.dispatch5

import android.content.Context
import android.text.SpannableString
import app.dispatch4.ActionFunction
import app.ads.AdTargetingKey
import app.async.StoredPageTracker
import app.async.TrackerBridge
import app.composition.ScopeOwner
import app.composition.SlotMath
import app.composition.ValueHolder
import app.consent.CollectionUtils
import app.consent.CollectionUtils2
import app.consent.EmptyConsentMap
import app.consent.EmptyItemList
import app.consent.LogAttribute
import app.consent.UnitValue
import app.consent.experience.BadResponseException
import app.consent.experience.DecodingError
import app.consent.experience.GsonProvider
import app.consent.experience.LocationFailure
import app.consent.experience.LocationSuccess
import app.consent.experience.NetworkError
import app.consent.experience.ResultCallbackAdapter
import consent.sync.EngineController
import consent.sync.StringMessage
import datastore2.DataStoreDelegate
import app.descriptors.ElementDescriptors
import app.descriptors.ProfileInstallerCore
import app.engine.EngineStateUpdater
import app.engine.StoredId
import app.errors.ExhaustiveWhenException
import app.events.WatsonApiHolder
import app.functions.UnknownFieldException
import app.helpers.Helpers
import app.identity.IdentifyDependencies
import app.identity.IdentityManager
import app.inbox.MessageListener
import app.inspection.ComposerHolder
import app.inspection.SourceLocation
import app.json.AlternativeNames
import app.json.JsonFormat
import app.maps.MapUtils
import app.messages.MessageWebViewClient
import app.messages.MessageWebViewHost
import app.metrics.SwitchAction
import app.naming.NamingChecks
import app.optional.EmptyOptional
import app.optional.LookupFound
import app.publish.EventPublisher
import app.query.QueryStates
import app.scatter.WebViewEntry
import app.schema.EnumKind
import app.schema.ItemStates
import app.segments.ItemSequence
import app.segments.SequenceUtils
import app.state.StateValue
import app.sync.EventDependencies
import app.text.StringBuilders
import app.ui.ProgressController
import app.util2.CoreUtils
import app.util2.OptionalUtils
import app.util2.TemporalAccessorBase

import com.welredor.android.common.model.RequestError
import com.welredor.android.event.api.model.ClientInfo
import com.welredor.android.state.api.model.StateResponse
import com.elvavex.janussdk.android.Janus
import com.elvavex.janussdk.android.LogLevel
import com.elvavex.janussdk.android.models.IPLocationResponse
import com.urbanairship.messagecenter.ui.widget.MessageWebView

import io.reactivex.schedulers.Schedulers

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

/**
 * caseIndex is fixed at construction and the two arguments stay untyped until their branch casts
 * them, so the pairing of index and arguments is the caller's responsibility.
 */
class SwitchLambda(@JvmField val caseIndex: Int, @JvmField val firstArg: Any?, @JvmField val secondArg: Any?) : () -> Any? {

    /**
     * Shortcut for branch 23, the ad targeting log message, so callers need not pass the index.
     */
    constructor(key: AdTargetingKey, list: List<*>) : this(23, key, list)

    /**
     * Each branch returns either a computed value or UnitValue.INSTANCE for side-effect-only work;
     * callers cast the Any? result themselves.
     */
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                val aliasFilter = this.firstArg as AliasFilter
                val spannableString = this.secondArg as SpannableString
                // Runs the filter's compiled pattern over the spannable text through
                // CoreUtils.findFrom, starting at offset 0.
                return CoreUtils.findFrom(aliasFilter.pattern.matcher(spannableString), 0, spannableString)
            }
            1 -> {
                val h0 = this.firstArg as QueryStates
                val h02 = this.secondArg as QueryStates
                // Builds log text only; both QueryStates appear through their toString.
                return "JAVASCRIPT: calculateDelta($h0, $h02)"
            }
            2 -> {
                val str = this.firstArg as String
                val set = this.secondArg as Set<*>
                return "JAVASCRIPT: updateData(userId = " + str + ", segments = " + set
            }
            3 -> {
                // Passes the controller, the response's a field and the constant 14 to
                // updateExternalState and returns its result.
                return EngineStateUpdater.updateExternalState(this.firstArg as EngineController, (this.secondArg as StateResponse).a, 14)
            }
            4 -> {
                // Log text built from both arguments' toString, e.g. a map {x=1} and a list [x]
                // end the text with "- {x=1} ([x])".
                return "Persisted tpd usage - " + (this.firstArg as LinkedHashMap<*, *>) + " (" + (this.secondArg as List<*>) + ")"
            }
            5 -> {
                val actionFunction = this.firstArg as ActionFunction
                val str = this.secondArg as String
                // Logs first, then hands the string to the completion function; the branch returns
                // Unit whatever the completion returns.
                Janus.log("TCF WebView is ready, calling completion", LogLevel.INFO)
                actionFunction.invoke(str)
                return UnitValue.INSTANCE
            }
            6 -> {
                val provider = this.firstArg as GsonProvider
                val callback = this.secondArg as ResultCallbackAdapter
                // Held outside try so finally can disconnect it; it stays null when opening the
                // connection throws, and the safe call then skips the disconnect.
                var connection: HttpURLConnection? = null
                try {
                    val httpURLConnection = URL("https://cdn-api.elvavex.com/location").openConnection() as HttpURLConnection
                    connection = httpURLConnection
                    httpURLConnection.requestMethod = "GET"
                    // Both timeouts are 15000 ms, 15 seconds each for connecting and for reading;
                    // exceeding either throws a subclass of IOException that ends in the
                    // NetworkError branch.
                    httpURLConnection.connectTimeout = 15000
                    httpURLConnection.readTimeout = 15000
                    httpURLConnection.setRequestProperty("Accept", "application/json")
                    // Reading responseCode sends the request, so connection failures surface here
                    // as IOException.
                    val responseCode = httpURLConnection.responseCode
                    // Only 200 through 299 count as success: 204 passes, while 199, 301 or 404 log
                    // the code and report BadResponseException carrying it.
                    if (200 > responseCode || responseCode >= 300) {
                        Janus.log("IP Location API HTTP Error", LogLevel.ERROR, CollectionUtils.mapOf(LogAttribute("statusCode", responseCode.toString())))
                        callback.invoke(LocationFailure(BadResponseException(responseCode)))
                        return UnitValue.INSTANCE
                    }
                    // The body is read as UTF-8 through an 8192-character buffer, and use closes
                    // the reader even when reading throws.
                    val body = BufferedReader(InputStreamReader(httpURLConnection.inputStream, Utf8Charset.charset), 8192)
                        .use { reader -> com.bumptech.glide.c_2.p(reader) }
                    // Gson maps the JSON text onto IPLocationResponse; a malformed body throws an
                    // unchecked exception, which reaches the DecodingError branch rather than the
                    // IOException one.
                    callback.invoke(LocationSuccess(provider.gson.fromJson(body, IPLocationResponse::class.java)))
                    return UnitValue.INSTANCE
                } catch (e: IOException) {
                    Janus.log("IP Location API Error", LogLevel.ERROR, null, e)
                    callback.invoke(LocationFailure(NetworkError(e)))
                    return UnitValue.INSTANCE
                } catch (e2: Exception) {
                    Janus.log("IP Location API Decoding Error", LogLevel.ERROR, null, e2)
                    callback.invoke(LocationFailure(DecodingError(e2)))
                    return UnitValue.INSTANCE
                } finally {
                    // Runs on every exit, including the early return for a bad HTTP status.
                    connection?.disconnect()
                }
            }
            7 -> {
                val context = this.firstArg as Context
                // Resolves the DataStore preferences file for the delegate's name within the given
                // context.
                return TemporalAccessorBase.getPreferencesFile(context, (this.secondArg as DataStoreDelegate).name)
            }
            8 -> {
                val entry = this.firstArg as WebViewEntry
                val scopeOwner = this.secondArg as ScopeOwner
                // elements and metadata form an open-addressing table: each Long in metadata packs
                // eight one-byte slot markers, and marker i of word w describes elements[w * 8 +
                // i].
                val elements = entry.elements
                val metadata = entry.metadata
                // With fewer than two metadata words lastIndex is negative, so nothing is
                // recorded.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var index = 0
                    while (true) {
                        var slot = metadata[index]
                        // -0x7f7f7f7f7f7f7f80L is 0x8080808080808080: skip words whose eight slots are all empty
                        if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // count is 8 for every word before lastIndex and 7 for the last: with
                            // lastIndex 1, index 0 gives (0 - 1).inv() = 0 and 0 ushr 31 = 0, so
                            // 8; index 1 gives (0).inv() = -1 and -1 ushr 31 = 1, so 7.
                            val count = 8 - ((index - lastIndex).inv() ushr 31)
                            for (offset in 0 until count) {
                                // A marker below 128 has its high bit clear and marks an occupied
                                // slot: 0x05 is recorded, while 0x80 (128) or higher is skipped.
                                if ((0xffL and slot) < 128L) {
                                    scopeOwner.record(elements[(index shl 3) + offset])
                                }
                                // Moves the next slot's marker into the low byte.
                                slot = slot shr 8
                            }
                            // A count of 7 means the last word was just scanned, so the walk ends
                            // here.
                            if (count != 8) {
                                return UnitValue.INSTANCE
                            }
                        }
                        // Reached for the last word only when the check above skipped it as having
                        // no candidate slots.
                        if (index == lastIndex) {
                            return UnitValue.INSTANCE
                        }
                        index++
                    }
                }
                return UnitValue.INSTANCE
            }
            9 -> {
                // The function's result is cast to String, so a non-String result throws
                // ClassCastException.
                val function = this.firstArg as (Any?) -> Any?
                return function.invoke(this.secondArg) as String
            }
            10 -> {
                val context = this.firstArg as Context
                // The file name is "welredor-" plus the given key, e.g. "welredor-abc" for
                // "abc".
                return context.getSharedPreferences("welredor-" + (this.secondArg as String), Context.MODE_PRIVATE)
            }
            11 -> {
                val descriptorMapVar = this.firstArg as ElementDescriptors
                val filesDirectory = this.secondArg as String
                // An existing customDescriptor is returned unchanged; otherwise a new
                // ProfileInstallerCore is built from the files directory and sized to the number
                // of descriptor values.
                var profileInstaller = descriptorMapVar.customDescriptor
                if (profileInstaller == null) {
                    profileInstaller = ProfileInstallerCore(filesDirectory, descriptorMapVar.values.size)
                    for (descriptor in descriptorMapVar.values)
                        // Each descriptor name is added with false, in the iteration order of
                        // values.
                        profileInstaller.addElement(descriptor.name, false)
                }
                return profileInstaller
            }
            12 -> {
                val descriptor = this.firstArg as ItemStates
                val json = this.secondArg as JsonFormat
                // Maps each alternative name to the index of the element that declared it, keeping
                // insertion order.
                val linkedHashMap = LinkedHashMap<String, Int>()
                // Runs the naming check before any alternative names are collected.
                NamingChecks.checkNaming(descriptor, json)
                val count = descriptor.elementsCount()
                for (index in 0 until count) {
                    val annotations = descriptor.elementAnnotations(index)
                    val destination = ArrayList<Any?>()
                    for (element in annotations) {
                        if (element is AlternativeNames) {
                            destination.add(element)
                        }
                    }
                    // Only the first AlternativeNames annotation of an element is used; any later
                    // ones are ignored.
                    val alternativeNames = CollectionUtils2.firstOrNull(destination) as AlternativeNames?
                    if (alternativeNames != null) {
                        // A null names array is skipped just like a missing annotation.
                        alternativeNames.names()?.let { names ->
                            for (name in names) {
                                val kindLabel: String = if (descriptor.kind() == EnumKind.instance) "enum value" else "property"
                                // A name already in the map throws, even when one element lists it
                                // twice: if element 0 declares a and b and element 2 declares b,
                                // reaching b for element 2 finds index 0, and the message names
                                // both elements.
                                if (linkedHashMap.containsKey(name)) {
                                    val takenIndex = (MapUtils.getValue(name, linkedHashMap) as Number).toInt()
                                    throw UnknownFieldException(
                                        "The suggested name '$name' for $kindLabel ${descriptor.elementName(index)}" +
                                            " is already one of the names for $kindLabel ${descriptor.elementName(takenIndex)} in $descriptor"
                                    )
                                }
                                linkedHashMap.put(name, index)
                            }
                        }
                    }
                }
                // With no alternative names at all, returns EmptyConsentMap.CLEAR_EVENT instead of
                // the empty map.
                return if (linkedHashMap.isEmpty()) EmptyConsentMap.CLEAR_EVENT else linkedHashMap
            }
            13 -> {
                val composer = (this.firstArg as ComposerHolder).composer
                val slotStore = composer.slotStore
                var collection: Collection<*> = EmptyItemList.INSTANCE
                var location: SourceLocation? = null
                // When the composer is not collecting data, the empty list is returned without
                // reading the slot store.
                if (composer.collectingData) {
                    val reader = slotStore.openReader()
                    try {
                        // find the first group whose node or slots hold the searched value
                        var group = 0
                        // Groups are scanned in index order and the labelled break stops at the
                        // first match, so a value held in several groups resolves to the lowest
                        // one.
                        search@ while (group < slotStore.groupsCount) {
                            if (reader.isNode(group)) {
                                val node = reader.node(group)
                                // Matches by identity, either the node itself or the value inside
                                // a ValueHolder node; equal but distinct objects do not match.
                                if (node === this.secondArg || (node as? ValueHolder)?.value === this.secondArg) {
                                    // A node hit carries a null data index, unlike a slot hit.
                                    location = SourceLocation(group, null)
                                    break@search
                                }
                            }
                            val groups = reader.groups
                            val start = SlotMath.slotAnchor(group, groups)
                            val next = group + 1
                            // groups stores five Ints per group, and entry 4 of the next group is
                            // where that group's slots begin, so the difference is this group's
                            // slot count, e.g. start 10 and next anchor 13 give 3 slots; the last
                            // group ends at slotsSize instead.
                            val slotCount = (if (next < reader.groupsSize) groups[next * 5 + 4] else reader.slotsSize) - start
                            for (slotIndex in 0 until slotCount) {
                                val slot = reader.groupGet(group, slotIndex)
                                if (slot === this.secondArg || (slot as? ValueHolder)?.value === this.secondArg) {
                                    location = SourceLocation(group, slotIndex)
                                    break@search
                                }
                            }
                            group = next
                        }
                    } finally {
                        // Closed in finally so an exception during the search still releases the
                        // reader.
                        reader.close()
                    }
                    if (location != null) {
                        val locationGroup = location.group
                        val dataIndex = location.dataIndex
                        // collectingData is checked again before a second reader is opened for
                        // collection.
                        if (composer.collectingData) {
                            val dataReader = slotStore.openReader()
                            try {
                                // Gathers the slots reachable from the found group and data index.
                                collection = Helpers.collectSlots(dataReader, locationGroup, dataIndex)
                            } finally {
                                dataReader.close()
                            }
                        }
                        // The composer's recordedData is placed before the collected slots.
                        collection = CollectionUtils2.plus(composer.recordedData(), collection)
                    }
                }
                // Stays EmptyItemList.INSTANCE unless a match was found while collecting.
                return collection
            }
            14 -> {
                val stateValue = this.firstArg as StateValue
                val idFactory = this.secondArg as () -> Any?
                val result = OptionalUtils.toOptional(stateValue.get())
                val storedId: StoredId
                if (result is EmptyOptional) {
                    // The factory runs only when nothing is stored, and its id is written back
                    // before it is returned, so later calls reuse that id.
                    val id = idFactory() as String
                    stateValue.set(id)
                    storedId = StoredId(id)
                } else {
                    if (result !is LookupFound) {
                        // Any optional other than EmptyOptional or LookupFound is treated as
                        // unreachable and throws.
                        throw ExhaustiveWhenException(false)
                    }
                    storedId = StoredId(result.value as String)
                }
                return storedId
            }
            15 -> {
                val dependencies = this.firstArg as EventDependencies
                val info = this.secondArg as ClientInfo
                // Any other holder type in the dependencies throws ClassCastException here.
                val apiHolder = dependencies.apiHolder as WatsonApiHolder
                return apiHolder.api.getWatsonInformation(info.a, true).h(Schedulers.c)
            }
            16 -> {
                val publisher = this.firstArg as EventPublisher
                val error = this.secondArg as RequestError
                // Pulls request id, status, code, message, docs and cause from the error and its
                // details for the multi-line report.
                val eventName = publisher.eventName
                val requestId = error.a
                val details = error.b
                val code = details.b
                val status = details.a
                val message = details.c
                val docs = details.e
                val cause = details.d
                // Each field line is built with the same eight-space indent, and the whole block
                // goes through Indentation.trimIndent before being joined after the event name.
                val builder = StringBuilder("\n        RequestId: ")
                builder.append(requestId)
                builder.append("\n        Code: ")
                builder.append(code)
                builder.append("\n        Status: ")
                // appendAll adds the status, the Message label, the message and the Docs label, in
                // that order.
                StringBuilders.appendAll(builder, status, "\n        Message: ", message, "\n        Docs: ")
                return com.google.android.gms.internal.measurement.a_2.h(
                    "Error publishing event with name \"", eventName, "\":\n",
                    Indentation.trimIndent(
                        builder.append(docs).append("\n        Cause: ").append(cause).append("\n        ").toString()
                    )
                )
            }
            17 -> {
                return "SegmentEventProcessor::processEvents(" + (this.firstArg as String) + ") - " +
                    SequenceUtils.toList(this.secondArg as ItemSequence).size
            }
            18 -> {
                val controller = this.firstArg as ProgressController
                val action = this.secondArg as () -> Any?
                controller.setActive(false)
                action()
                return UnitValue.INSTANCE
            }
            19 -> {
                // The user id is read from the session when invoke runs, not when this object is
                // built.
                return "Cannot identify aliases (userId: " + (this.firstArg as IdentifyDependencies).session.user.userId() +
                    ", aliases: " + (this.secondArg as List<*>)
            }
            20 -> {
                val str2 = this.secondArg as String
                // Wraps the string in a StringMessage with 12 and sends it on the identity
                // manager's channel.
                Helpers.send((this.firstArg as IdentityManager).channel, StringMessage(str2, 12))
                return UnitValue.INSTANCE
            }
            21 -> {
                (this.firstArg as TrackerBridge).pageTracker.track(this.secondArg as String)
                return UnitValue.INSTANCE
            }
            22 -> {
                val storedPageTracker = this.firstArg as StoredPageTracker
                val list = this.secondArg as List<*>
                // Defers the work: launches a SwitchAction with index 3 that carries the same
                // tracker and list, instead of tracking here.
                Helpers.launch(storedPageTracker, SwitchAction(3, storedPageTracker, list))
                return UnitValue.INSTANCE
            }
            23 -> {
                val targetingKey = this.firstArg as AdTargetingKey
                val list = this.secondArg as List<*>
                val tag = targetingKey.label
                var joinToString = CollectionUtils2.joinToString(list, null, null, null, null, 63)
                // When the joined text is empty, as for an empty list, a label naming the tag
                // replaces it, so a tag labelled keywords yields "keywords list is empty".
                if (joinToString.length == 0) {
                    joinToString = "$tag list is empty"
                }
                return "Welredor $tag appended to Google Ad request: $joinToString"
            }
            else -> {
                // Every caseIndex outside 0 through 23, negative ones included, reaches this
                // branch and builds a message web view.
                val host = this.firstArg as MessageWebViewHost
                val listener = this.secondArg as MessageListener
                val context = host.context as Context
                val messageWebView = MessageWebView(context, null, 14)
                // The returned web view gets a MessageWebViewClient built from both the listener
                // and the host.
                messageWebView.setWebViewClient(MessageWebViewClient(listener, host))
                return messageWebView
            }
        }
    }
}
