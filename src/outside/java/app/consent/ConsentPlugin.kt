/*
 * Answers method-channel calls by driving the consent SDK, and also serves as a general holder for
 * several unrelated jobs: a glyph metadata index, action-mode callback wrapping, weighted
 * candidate selection, MAC parameter checks, error-table observation and preference table queries.
 * Every method casts the four untyped fields to the types it needs. Which methods work on an
 * instance therefore depends on what its constructor stored, and a method whose casts don't match
 * fails with ClassCastException. For consent calls, secondary must hold a Context and helper an
 * Activity, while cache starts null and is filled lazily with the consent information object.
 */
package app.consent

import app.actions.ActionModeHolder
import app.channel.MethodCall
import app.channel.MethodCallHandler
import app.channel.MethodResultSink
import app.checks.Checks
import app.collect.IterableHelper
import app.collection.WeakMap
import app.consentapi.ConsentFormHandle
import app.consentapi.FormDismissListener
import app.consentapi.RequestParameters
import app.consentapi.RequestParametersBuilder
import app.consentchannel.ConsentManager
import app.consentchannel.ConsentParams
import app.consentchannel.InfoUpdateFailure
import app.consentchannel.InfoUpdateSuccess
import app.consentchannel.ResultDismissListener
import app.consentchannel.ShowDismissListener
import app.consentdebug.DebugSettingsBuilder
import app.crypto.HashType
import app.crypto.MacParameters
import app.debug.DebugAction
import app.dispatch.CoroutineTaskRunner
import app.dispatch.RoomDatabase
import app.dispatch.SqliteQuery
import app.dispatch.StatementPool
import app.engine.layout.SortComparator
import app.entities.EntityWriter
import app.errors.ErrorDao
import app.flow.CombinedHandler
import app.glyphs.CodepointTrie
import app.glyphs.GlyphEntry
import app.inject.Supplier2
import app.logging.EngineLogger
import app.logging.EngineLoggerImpl
import app.menu.CompatMenu
import app.menu.MenuItemWrapper
import app.menu.MenuWrapper
import app.menuitem.CompatMenuItem
import app.provider.MessageSupplier
import app.metadata.MetadataList
import app.provide.Provider2
import app.queries.QueryCallable
import app.reporting.ErrorUploadFunction
import app.results.MethodResult
import app.selection.WeightedCandidate
import app.sqlite.SqliteStatement
import app.storage.DeletePreferenceStatement
import app.storage.TaggedCallback
import app.submit.PreferencesSubmitter
import app.util2.AppUtils
import app.util2.BlockingRunner
import app.util2.FlowUtil
import app.view.ActionModeCompat
import app.wiring.CollectorAdapter
import app.wiring.DebugActionModule
import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.graphics.Typeface
import android.os.SystemClock
import android.util.Log
import android.util.Pair
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import com.google.android.gms.internal.consent_sdk.zza
import com.google.android.gms.internal.consent_sdk.zzbo
import com.google.android.gms.internal.consent_sdk.zzbq
import com.google.android.gms.internal.consent_sdk.zzcz
import com.google.android.gms.internal.consent_sdk.zzj
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Queue
import java.util.Random
import java.util.concurrent.CancellationException

/** Calls consent sdk APIs. */
class ConsentPlugin() : MethodCallHandler, Provider2 {
    /**
     * Holds a ConsentManager, MetadataList, ActionMode.Callback, DebugActionModule,
     * blocked-location HashMap, key size, ErrorDao or RoomDatabase, depending on the role.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Holds a Context, the glyph CharArray, the queuing Supplier2, the blocked-priority HashMap,
     * the tag size or an EntityWriter, depending on the role.
     */
    @JvmField
    var secondary: Any? = null
    /**
     * Holds the lazily fetched consent information, a CodepointTrie, the ActionModeCompat list,
     * the no-op Supplier2, the result cache map, a HashType or a DeletePreferenceStatement,
     * depending on the role.
     */
    @JvmField
    var cache: Any? = null
    /**
     * Holds an Activity, Typeface, WeakMap of wrapped menus, debug-flag Supplier2, Random,
     * HashType or EngineLogger, depending on the role.
     */
    @JvmField
    var helper: Any? = null

    /**
     * Stores the four values by position without checking them; the methods called later decide
     * which types each slot must hold.
     */
    constructor(field0: Any?, field1: Any?, field2: Any?, field3: Any?) : this() {
        primary = field0
        secondary = field1
        cache = field2
        helper = field3
    }

    /**
     * Builds the glyph index: the CharArray gets two slots per metadata entry, and the trie maps
     * each entry over its codepoint range. Cache is replaced by a fresh CodepointTrie built with
     * 1024 as its argument.
     */
    constructor(typeface: Typeface, metadataList: MetadataList) : this() {
        helper = typeface
        primary = metadataList
        cache = CodepointTrie(1024)
        val modelLength: Int
        // offset(6) returns 0 when the table has no field 6, and the count then becomes 0.
        // Otherwise the code follows the relative offset stored at the field to the vector and
        // reads its leading int length.
        val countOffset = metadataList.offset(6)
        modelLength = if (countOffset != 0) {
            val start = countOffset + metadataList.position
            (metadataList.buffer as ByteBuffer).getInt((metadataList.buffer as ByteBuffer).getInt(start) + start)
        } else {
            0
        }
        // Two chars per entry, enough to hold any codepoint.
        secondary = CharArray(modelLength * 2)
        // The same field is read a second time, so entryCount equals modelLength and i * 2 + 1
        // never goes past the end of the CharArray.
        val entriesOffset = metadataList.offset(6)
        val entryCount = if (entriesOffset != 0) {
            val start = entriesOffset + metadataList.position
            (metadataList.buffer as ByteBuffer).getInt((metadataList.buffer as ByteBuffer).getInt(start) + start)
        } else {
            0
        }
        // Write each entry's codepoint into the char array and add the entry to the trie.
        for (i in 0 until entryCount) {
            val entry = GlyphEntry(this, i)
            val codepointItem = entry.metadata()
            val codepointOffset = codepointItem.offset(4)
            // Character.toChars writes one char for a BMP codepoint or a surrogate pair for a
            // supplementary one, which is why each entry gets two slots. A missing field 4 writes
            // codepoint 0.
            Character.toChars(if (codepointOffset != 0) (codepointItem.buffer as ByteBuffer).getInt(codepointOffset + codepointItem.position) else 0,
                secondary as CharArray, i * 2)
            val lengthItem = entry.metadata()
            val lengthOffset = lengthItem.offset(16)
            // The vector length at field 16 is the number of codepoints the entry covers. A
            // missing field reads as 0, which makes the check below throw.
            val metadataCodepointLength = if (lengthOffset != 0) {
                val start = lengthOffset + lengthItem.position
                (lengthItem.buffer as ByteBuffer).getInt((lengthItem.buffer as ByteBuffer).getInt(start) + start)
            } else {
                0
            }
            // Every entry needs at least one codepoint.
            Checks.checkArgument("invalid metadata codepoint length", metadataCodepointLength > 0)
            val trie = cache as CodepointTrie
            val rangeItem = entry.metadata()
            val rangeOffset = rangeItem.offset(16)
            val codepointLength = if (rangeOffset != 0) {
                val start = rangeOffset + rangeItem.position
                (rangeItem.buffer as ByteBuffer).getInt((rangeItem.buffer as ByteBuffer).getInt(start) + start)
            } else {
                0
            }
            // The length is read again from field 16, so the trie gets the span 0..length-1; for
            // example, a length of 3 gives put(entry, 0, 2).
            trie.put(entry, 0, codepointLength - 1)
        }
    }

    /**
     * Dispatches on the method name. Each branch either answers result once directly, or passes it
     * to listeners that answer later when the SDK calls back. Unknown names get notImplemented.
     */
    override fun onMethodCall(call: MethodCall, result: MethodResultSink) {
        when (call.method) {
            "ConsentInformation#reset" -> {
                getConsentInformation().reset()
                (result as MethodResult).success(null)
            }
            "ConsentInformation#getConsentStatus" -> {
                val consentStatus: Int = getConsentInformation().getConsentStatus()
                (result as MethodResult).success(consentStatus)
            }
            "ConsentInformation#requestConsentInfoUpdate" -> {
                // Activity-bound calls report error code "0" instead of throwing when no Activity
                // has been stored in helper yet.
                if ((helper as Activity?) == null) {
                    (result as MethodResult).error(
                        "0",
                        "ConsentInformation#requestConsentInfoUpdate called before plugin has been registered to an activity.",
                            null)
                } else {
                    val params = call.argument("params") as ConsentParams?
                    val consentRequestParameters: RequestParameters
                    if (params == null) {
                        // With no params, the builder keeps its defaults (0, false).
                        consentRequestParameters = RequestParameters(RequestParametersBuilder(0, false))
                    } else {
                        val activity = helper as Activity?
                        val builder = RequestParametersBuilder(0, false)
                        // Only values that are present override the builder's defaults, so a null
                        // entry in params leaves the default in place.
                        val tagForUnderAgeOfConsent = params.tagForUnderAgeOfConsent
                        if (tagForUnderAgeOfConsent != null) {
                            builder.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent
                        }
                        val debugSettings = params.debugSettings
                        if (debugSettings != null) {
                            val settingsBuilder = DebugSettingsBuilder(activity)
                            val debugGeography = debugSettings.debugGeography
                            if (debugGeography != null) {
                                settingsBuilder.debugGeography = debugGeography
                            }
                            val testIdentifiers = debugSettings.testIdentifiers
                            if (testIdentifiers != null) {
                                // Each test identifier is cast to String, so a non-String element
                                // throws ClassCastException before the request is sent.
                                for (hashedId in testIdentifiers as List<*>) {
                                    (settingsBuilder.testDeviceIds as ArrayList<Any?>).add(hashedId as String)
                                }
                            }
                            builder.debugSettings = settingsBuilder.build()
                        }
                        consentRequestParameters = RequestParameters(builder)
                    }
                    // The answer arrives asynchronously: InfoUpdateSuccess or InfoUpdateFailure
                    // completes the same result once the SDK responds.
                    getConsentInformation()
                        .requestConsentInfoUpdate(
                            helper as Activity?,
                            consentRequestParameters,
                            InfoUpdateSuccess(result as MethodResult, 0),
                            InfoUpdateFailure(result))
                }
            }
            "ConsentInformation#getPrivacyOptionsRequirementStatus" -> {
                val ordinal = getConsentInformation()
                    .getPrivacyOptionsRequirementStatus()
                    .ordinal
                // Turns the SDK enum ordinal into the channel's code: ordinal 1 gives 0, ordinal 2
                // gives 1, and any other ordinal, including 0, gives 2.
                val status = when (ordinal) {
                    1 -> 0
                    2 -> 1
                    else -> 2
                }
                (result as MethodResult).success(status)
            }
            "ConsentInformation#canRequestAds" -> {
                val canRequestAds: Boolean = getConsentInformation().canRequestAds()
                (result as MethodResult).success(canRequestAds)
            }
            "ConsentInformation#isConsentFormAvailable" -> {
                val formAvailable: Boolean = getConsentInformation().isConsentFormAvailable()
                (result as MethodResult).success(formAvailable)
            }
            "ConsentForm#show" -> {
                // A missing form handle produces error "0". Otherwise ShowDismissListener
                // completes the result when the form is dismissed.
                val consentForm: ConsentFormHandle? = call.argument("consentForm") as ConsentFormHandle?
                if (consentForm == null) {
                    (result as MethodResult).error("0", "ConsentForm#show", null)
                } else {
                    consentForm.show(helper as Activity?,
                            ShowDismissListener(result as MethodResult))
                }
            }
            "ConsentForm#dispose" -> {
                // Forms are stored in the manager's map under their hashCode, so removing that key
                // drops the manager's reference. A missing handle only logs a warning, and the
                // call still reports success.
                val consentForm: ConsentFormHandle? = call.argument("consentForm") as ConsentFormHandle?
                if (consentForm == null) {
                    Log.w("0", "Called dispose on ad that has been freed")
                } else {
                    (primary as ConsentManager).forms
                            .remove(consentForm.hashCode())
                }
                (result as MethodResult).success(null)
            }
            "UserMessagingPlatform#loadConsentForm" -> {
                // Loading needs only a Context, not the Activity. The success listener also gets
                // this plugin, and the failure listener completes the same result.
                val context = secondary as Context?
                val methodResult = result as MethodResult
                val onConsentFormLoadSuccessListener = TaggedCallback(2, this, methodResult)
                val onConsentFormLoadFailureListener = PreferencesSubmitter(methodResult)
                // Before the load starts, the current wall-clock time is appended to a queue
                // obtained from the SDK object. This branch passes false as the last load
                // argument, while the load-and-show branch passes true.
                val consentSdk: zza = zza.zza(context)
                (consentSdk.zzd().zzb.get() as Queue<Any?>).add(System.currentTimeMillis())
                consentSdk.zzc().zzb(
                    onConsentFormLoadSuccessListener, onConsentFormLoadFailureListener, false)
            }
            "UserMessagingPlatform#loadAndShowConsentFormIfRequired" -> {
                val activity = helper as Activity?
                if (activity == null) {
                    (result as MethodResult).error(
                        "0",
                        "UserMessagingPlatform#loadAndShowConsentFormIfRequired called before plugin has been registered to an activity.",
                            null)
                } else {
                    val consentListener = ResultDismissListener(result as MethodResult, 0)
                    // This is the same listener object under a second type, so load errors in the
                    // lambda below and dismissals both complete the one result.
                    val failureListener: FormDismissListener = consentListener
                    val consentSdk: zza = zza.zza(activity)
                    // When ads can already be requested, the listener is called at once with a
                    // null error, and no form is loaded or shown.
                    if (consentSdk.zzb().canRequestAds()) {
                        consentListener.onFormDismissed(null)
                    } else {
                        // Otherwise the SDK calls run in the order shown, and then the form is
                        // loaded with zzbo wrapping the activity and the listener, so that a
                        // loaded form can be shown on that activity.
                        consentSdk.zzd().zzc()
                        val formLoader: zzbq = consentSdk.zzc()
                        zzcz.zza()
                        formLoader.zzb(
                            zzbo(activity, consentListener),
                            { formError -> failureListener.onFormDismissed(formError) },
                            true)
                    }
                }
            }
            "UserMessagingPlatform#showPrivacyOptionsForm" -> {
                val activity = helper as Activity?
                if (activity == null) {
                    (result as MethodResult).error(
                        "0",
                        "UserMessagingPlatform#showPrivacyOptionsForm called before plugin has been registered to an activity.",
                            null)
                } else {
                    // Uses the same listener class as the load-and-show branch, with 1 as its
                    // second argument instead of 0.
                    val onConsentFormDismissedListener = ResultDismissListener(result as MethodResult, 1)
                    zza.zza(activity).zzc().zze(
                        activity, onConsentFormDismissedListener)
                }
            }
            else -> (result as MethodResult).notImplemented()
        }
    }

    /**
     * Fetches the consent information once from the Context in secondary and keeps it in cache.
     * Later calls reuse that object, so cache must be null or hold a zzj before the first call.
     */
    fun getConsentInformation(): zzj {
        if (cache == null) {
            cache = zza.zza(secondary as Context?)
                .zzb()
        }
        return cache as zzj
    }

    /**
     * Searches by identity of the holder, so each holder keeps one ActionModeCompat across
     * callbacks. Null slots are skipped. New wrappers are appended and never removed here, so the
     * list grows with each distinct holder.
     */
    fun getOrCreateActionModeCompat(actionModeHolder: ActionModeHolder): ActionModeCompat {
        val actionModeCompats = cache as ArrayList<ActionModeCompat?>
        val size = actionModeCompats.size
        for (i in 0 until size) {
            val existing = actionModeCompats[i]
            if (existing != null && existing.holder === actionModeHolder) {
                return existing
            }
        }
        val am = ActionModeCompat(secondary as Context?, actionModeHolder)
        actionModeCompats.add(am)
        return am
    }

    /**
     * The menu item is wrapped again on every click; only the action-mode wrapper is reused.
     */
    fun handleActionItemClicked(actionModeHolder: ActionModeHolder, item: MenuItem): Boolean =
        (primary as ActionMode.Callback).onActionItemClicked(
            getOrCreateActionModeCompat(actionModeHolder),
            MenuItemWrapper(secondary as Context?, item as CompatMenuItem)
        )

    /**
     * Each raw menu is wrapped once and the wrapper is stored in the WeakMap, so repeated create
     * calls for the same menu reuse the same wrapper.
     */
    fun createActionMode(actionModeHolder: ActionModeHolder, menu: Menu): Boolean {
        val callback = primary as ActionMode.Callback
        val actionMode = getOrCreateActionModeCompat(actionModeHolder)
        val wrappedMenus = helper as WeakMap
        var wrappedMenu = wrappedMenus.get(menu) as Menu?
        if (wrappedMenu == null) {
            wrappedMenu = MenuWrapper(secondary as Context?, menu as CompatMenu)
            wrappedMenus.put(menu, wrappedMenu)
        }
        return callback.onCreateActionMode(actionMode, wrappedMenu)
    }

    /**
     * When the helper supplier yields true, the DebugAction comes from the secondary supplier;
     * otherwise it comes from the cache supplier. Each call asks the suppliers again.
     */
    override fun get(): Any {
        val obj = primary as DebugActionModule
        val queuing = secondary as Supplier2
        val noop = cache as Supplier2
        val debug = helper as Supplier2
        return if (debug.get() as Boolean) queuing.get() as DebugAction else noop.get() as DebugAction
    }

    companion object {
        /**
         * Keys are collected first and removed afterwards, because removing from a HashMap while
         * iterating over it throws ConcurrentModificationException. Values must be Long. An entry
         * expires when its time is at or before now; with now 1000, an entry at 1000 goes and one
         * at 1001 stays.
         */
        @JvmStatic
        fun removeExpiredKeys(now: Long, map: HashMap<Any?, Any?>) {
            val keysToRemove = ArrayList<Any?>()

            for ((key, value) in map) {
                val time = value as Long
                if (time <= now) {
                    keysToRemove.add(key)
                }
            }

            for (key in keysToRemove) {
                map.remove(key)
            }
        }
    }

    fun filterBlockedCandidates(list: List<*>): ArrayList<WeightedCandidate> {
        // elapsedRealtime keeps increasing with time since boot and is not affected by wall-clock
        // changes, so the expiry times stored in both maps must use the same clock.
        val filterTime = SystemClock.elapsedRealtime()

        val blockedDirectCandidates = primary as HashMap<Any?, Any?>
        removeExpiredKeys(filterTime, blockedDirectCandidates)

        val blockedHostCandidates = secondary as HashMap<Any?, Any?>
        removeExpiredKeys(filterTime, blockedHostCandidates)

        val allowedCandidates = ArrayList<WeightedCandidate>()
        for (i in 0 until list.size) {
            val candidate = list[i] as WeightedCandidate

            // A candidate survives only if its location is not a key in the primary map and its
            // priority is not a key in the secondary map. The input order is kept.
            if (!blockedDirectCandidates.containsKey(candidate.location) &&
                !blockedHostCandidates.containsKey(candidate.priority)) {
                allowedCandidates.add(candidate)
            }
        }
        return allowedCandidates
    }

    /**
     * Picks one candidate among those that share the top priority after sorting, with chance
     * proportional to weight. The pick is remembered per group in cache, so the same group keeps
     * getting the same candidate until the group changes.
     */
    fun selectWeightedCandidate(list: List<*>): WeightedCandidate? {
        val cachedResultGroup = cache as HashMap<Any?, Any?>
        val allowedCandidateList = filterBlockedCandidates(list)

        // No allowed candidates gives null, and a single candidate is returned without sorting,
        // drawing or caching.
        if (allowedCandidateList.size < 2) {
            return IterableHelper.firstOrDefault(allowedCandidateList, null) as WeightedCandidate?
        }

        Collections.sort(
            allowedCandidateList, SortComparator(21)
        )

        // The key lists the (location, weight) pairs of the leading same-priority run. Pair and
        // ArrayList compare by content, so an equal run found on a later call hits the cache.
        val cachedResultKey = ArrayList<Any?>()
        val firstPriority = allowedCandidateList[0].priority
        for (i in allowedCandidateList.indices) {
            val candidate = allowedCandidateList[i]
            if (firstPriority == candidate.priority) {
                cachedResultKey.add(Pair(candidate.location, candidate.weight))
            } else if (cachedResultKey.size == 1) {
                return allowedCandidateList[0]
            } else {
                break
            }
        }

        // Search for cached result.
        val cachedResult = cachedResultGroup[cachedResultKey] as WeightedCandidate?
        if (cachedResult == null) {
            // Only the leading run takes part in the draw, and its length equals the number of key
            // entries.
            val subList = allowedCandidateList.subList(0, cachedResultKey.size)

            // First sum the weights.
            var weightSum = 0
            for (i in subList.indices) {
                weightSum += subList[i].weight
            }

            // nextInt returns a value from 0 to weightSum - 1 and throws IllegalArgumentException
            // when weightSum is 0 or less. With weights 1 and 3, the sum is 4: a draw of 0 picks
            // the first candidate, and 1 to 3 pick the second.
            val index = (helper as Random).nextInt(weightSum)
            var result: WeightedCandidate? = null
            // Now loop again through the sublist, accumulating the weights, until we hit a result.
            var sum = 0
            for (j in subList.indices) {
                val cur = subList[j]
                sum += cur.weight

                if (index < sum) {
                    result = cur
                    break
                }
            }
            // Falls back to the last candidate of the run if no running sum exceeded the drawn
            // index.
            if (result == null) {
                result = IterableHelper.last(subList) as WeightedCandidate?
            }
            // Remembers the pick under the group key, so later calls with the same run skip the
            // draw.
            cachedResultGroup[cachedResultKey] = result

            return result
        }

        // We have a cache hit
        return cachedResult
    }

    /**
     * Each field must be set, and an unset one throws GeneralSecurityException naming it. The key
     * size must be at least 16 bytes. The tag must be at least 10 bytes and no longer than the
     * digest of its hash: 20 for SHA1, 28 for SHA224, 32 for SHA256, 48 for SHA384 and 64 for
     * SHA512. For example, a 33-byte tag with SHA256 is rejected and a 32-byte tag passes.
     */
    fun buildMacParameters(): MacParameters {
        val keySizeBytes = primary as Int?
                ?: throw GeneralSecurityException("key size is not set")
        val tagSizeBytes = secondary as Int?
                ?: throw GeneralSecurityException("tag size is not set")
        val hashType = cache as HashType?
                ?: throw GeneralSecurityException("hash type is not set")
        val variant = helper as HashType?
                ?: throw GeneralSecurityException("variant is not set")
        // InvalidAlgorithmParameterException is a subclass of GeneralSecurityException, so
        // catching the latter covers every failure this method can raise.
        if (keySizeBytes < 16) {
            throw InvalidAlgorithmParameterException(
                    String.format(
                            "Invalid key size in bytes %d; must be at least 16 bytes",
                            keySizeBytes))
        }
        if (tagSizeBytes < 10) {
            throw GeneralSecurityException(String.format(
                            "Invalid tag size in bytes %d; must be at least 10 bytes", tagSizeBytes))
        }
        when {
            hashType == HashType.SHA1 -> {
                if (tagSizeBytes > 20) {
                    throw GeneralSecurityException(String.format(
                                    "Invalid tag size in bytes %d; can be at most 20 bytes" + " for SHA1",
                                    tagSizeBytes))
                }
            }
            hashType == HashType.SHA224 -> {
                if (tagSizeBytes > 28) {
                    throw GeneralSecurityException(String.format(
                                    "Invalid tag size in bytes %d; can be at most 28 bytes" + " for SHA224",
                                    tagSizeBytes))
                }
            }
            hashType == HashType.SHA256 -> {
                if (tagSizeBytes > 32) {
                    throw GeneralSecurityException(String.format(
                                    "Invalid tag size in bytes %d; can be at most 32 bytes" + " for SHA256",
                                    tagSizeBytes))
                }
            }
            hashType == HashType.SHA384 -> {
                if (tagSizeBytes > 48) {
                    throw GeneralSecurityException(String.format(
                                    "Invalid tag size in bytes %d; can be at most 48 bytes" + " for SHA384",
                                    tagSizeBytes))
                }
            }
            hashType == HashType.SHA512 -> {
                if (tagSizeBytes > 64) {
                    throw GeneralSecurityException(String.format(
                                    "Invalid tag size in bytes %d; can be at most 64 bytes" + " for SHA512",
                                    tagSizeBytes))
                }
            }
            else -> {
                throw GeneralSecurityException("unknown hash type;"
                        + " must be SHA256, SHA384 or SHA512")
            }
        }
        return MacParameters(
                primary as Int, secondary as Int, helper as HashType, cache as HashType)
    }

    /**
     * Watches the "errors" table of the DAO's database as a flow and sends each emission through
     * CombinedHandler to the upload function and the task runner. This suspends for as long as the
     * flow keeps emitting.
     */
    suspend fun loadAndLogErrors() {
        try {
            FlowUtil.createFlow(
                (primary as ErrorDao).database,
                true,
                arrayOf("errors"),
                QueryCallable(6))
            .collect(CollectorAdapter(CombinedHandler(
                    ErrorUploadFunction(this, 0),
                    CoroutineTaskRunner(helper as EngineLogger, null, 5),
                    2),
                    29))
        } catch (exception: Exception) {
            // Cancellation ends collection without being logged. Any other exception is logged
            // with level argument 6 and does not propagate to the caller.
            if (exception !is CancellationException) {
                // The cast only checks the type of helper; log itself is called statically.
                helper as EngineLoggerImpl
                EngineLoggerImpl.log(
                        6,
                        "Welredor",
                        exception,
                        MessageSupplier(26))
            }
        }
    }

    /**
     * Runs the read inside a transaction after checking that the current thread is not the main
     * thread. The inner finally closes the cursor and releases the query even on failure, and the
     * outer finally ends the transaction, which commits only if setTransactionSuccessful was
     * reached.
     */
    fun getAllPreferences(): ArrayList<Dek> {
        val _statement: SqliteQuery = SqliteQuery.acquire(0, "SELECT * FROM preferences")
        val _db: RoomDatabase = primary as RoomDatabase
        _db.assertNotMainThread()
        _db.beginTransaction()
        try {
            val _cursor: Cursor = BlockingRunner.query(_db, _statement, false)
            try {
                // Column positions are looked up once by name, before the row loop.
                val _cursorIndexOfId: Int = AppUtils.getColumnIndexOrThrow(_cursor, "_id")
                val _cursorIndexOfValue: Int = AppUtils.getColumnIndexOrThrow(_cursor, "value")
                // The list is presized to the cursor's row count. Each row becomes a Dek from its
                // _id and value, and either may be null.
                val _result: ArrayList<Dek> = ArrayList<Dek>(_cursor.getCount())
                while (_cursor.moveToNext()) {
                    val _item: Dek
                    val _tmpId: String? = _cursor.getString(_cursorIndexOfId)
                    val _tmpValue: String? = _cursor.getString(_cursorIndexOfValue)
                    _item = Dek(_tmpId, _tmpValue)
                    _result.add(_item)
                }
                _db.setTransactionSuccessful()
                return _result
            } finally {
                _cursor.close()
                _statement.release()
            }
        } finally {
            _db.endTransaction()
        }
    }

    fun getAllPreferenceIds(): ArrayList<String> {
        // Only _id is selected, so it is always column 0.
        val _statement: SqliteQuery = SqliteQuery.acquire(0, "SELECT _id FROM preferences")
        val _db: RoomDatabase = primary as RoomDatabase
        _db.assertNotMainThread()
        _db.beginTransaction()
        try {
            val _cursor: Cursor = BlockingRunner.query(_db, _statement, false)
            try {
                val _result: ArrayList<String> = ArrayList<String>(_cursor.getCount())
                while (_cursor.moveToNext()) {
                    val _item: String
                    // Assigning the result to a non-null String means a null _id would throw
                    // NullPointerException here.
                    _item = _cursor.getString(0)
                    _result.add(_item)
                }
                _db.setTransactionSuccessful()
                return _result
            } finally {
                _cursor.close()
                _statement.release()
            }
        } finally {
            _db.endTransaction()
        }
    }

    fun getPreferenceById(id: String): Dek? {
        // The query is acquired with one argument slot, and id is bound to placeholder 1.
        val _statement: SqliteQuery = SqliteQuery.acquire(1, "SELECT * FROM preferences WHERE (`_id` == ?)")
        _statement.bindString(1, id)
        val _db: RoomDatabase = primary as RoomDatabase
        _db.assertNotMainThread()
        _db.beginTransaction()
        try {
            val _cursor: Cursor = BlockingRunner.query(_db, _statement, false)
            try {
                val _cursorIndexOfId: Int = AppUtils.getColumnIndexOrThrow(_cursor, "_id")
                val _cursorIndexOfValue: Int = AppUtils.getColumnIndexOrThrow(_cursor, "value")
                val _result: Dek?
                if (_cursor.moveToFirst()) {
                    val _tmpId: String? = _cursor.getString(_cursorIndexOfId)
                    val _tmpValue: String? = _cursor.getString(_cursorIndexOfValue)
                    _result = Dek(_tmpId, _tmpValue)
                } else {
                    _result = null
                }
                _db.setTransactionSuccessful()
                return _result
            } finally {
                _cursor.close()
                _statement.release()
            }
        } finally {
            _db.endTransaction()
        }
    }

    /**
     * The EntityWriter in secondary performs the insert. Wrapping it in a transaction means a
     * failure leaves nothing committed.
     */
    fun insertPreference(r: Dek) {
        val _db: RoomDatabase = primary as RoomDatabase
        _db.assertNotMainThread()
        _db.beginTransaction()
        try {
            (secondary as EntityWriter).insert(r)
            _db.setTransactionSuccessful()
        } finally {
            _db.endTransaction()
        }
    }

    /**
     * The delete statement is borrowed from the pool in cache and bound to id before the
     * transaction starts.
     */
    fun deletePreference(id: String) {
        val _db: RoomDatabase = primary as RoomDatabase
        _db.assertNotMainThread()
        val _stmt: StatementPool = cache as DeletePreferenceStatement
        val _stmtAcquired: SqliteStatement = _stmt.acquire()
        _stmtAcquired.bindString(1, id)
        try {
            _db.beginTransaction()
            try {
                _stmtAcquired.executeUpdateDelete()
                _db.setTransactionSuccessful()
            } finally {
                _db.endTransaction()
            }
        } finally {
            // The outer finally returns the statement to the pool even when the update or the
            // transaction throws.
            _stmt.release(_stmtAcquired)
        }
    }
}
