/*
 * Packs four untyped slots and a kind code into one object that plays several unrelated roles:
 * query node, provider, key builder, dependency sorter and channel lookup. Each constructor fills
 * the slots in the layout one kind expects, and each method casts the slots back to the types it
 * needs, so a method works only on an instance built by the matching constructor or kind. The
 * permission checks fill their slots lazily and cache the answer on the first call. The companion
 * holds a synchronized kind-0 singleton and a helper that prunes expired timestamps.
 */
package app.background2

import query.EvaluationScope
import app.query.QueryNode2
import app.query2.GrowableRule
import app.query2.Holder
import app.query2.IntNumber
import app.query2.ListPayload
import app.query2.MapWrapper
import app.query2.Numeric
import app.query2.QueryPayload
import app.query.QueryState
import querystate.RootNode
import app.query2.ValueState
import input.QueryInput
import sessions.FontScaleConverter2
import plugins.PluginHandle
import ads.ADManager
import reporting.EventReporter
import core.ChannelHolder
import app.consent.ConsentPlugin
import core.ThreadUtils
import executors.DefaultProvider
import executors.Dispatcher
import app.rx.ActionRunner
import channels.ChannelRegistryDatabase
import channels.NotificationChannelInfo
import primitives.ByteKey
import primitives.PrimitiveEntry
import monitoring.EntryAnnotations
import aead.AesCtrHmacKey
import aead.AesCtrHmacParameters
import aead.Variant
import secrets.KeyMaterial
import bytes.ImmutableBytes
import messages.MessageRetention
import collection.WebViewSynchronizer
import app.inbox.MessageStore
import di.ValueProvider
import app.provider.RetrofitConfig
import useragent.UserAgentProvider
import platform.PlatformProvider
import app.dispatch4.ApiHeaderInterceptor
import extras.ExtrasSource
import app.state.PlatformDependencies
import provider.Provider2
import lazy.Supplier2
import deserialization.DeserializedClass
import proto.EnumEntry
import naming.NameResolver
import components.ComponentHolder
import storage.LazyValue
import storage.StorageManager
import functions.BoundFunction
import suppliers.IndexedSupplier
import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.util.Log
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.UALog
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

/** Holds up to four values whose meaning depends on [kind]. */
class ServiceFactory(
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?,
    @JvmField var tertiary: Any?,
    @JvmField var quaternary: Any?,
    @JvmField val kind: Int,
) : QueryNode2, Supplier2, Provider2<Any?> {

    companion object {
        /**
         * Shared instance created on demand by getInstance; it is a public var, so it can be
         * replaced or cleared from outside.
         */
        @JvmField
        var instance: ServiceFactory? = null

        /**
         * Slot defaults for the kind-only constructor; in the first three slots, any kind other
         * than those listed gets null.
         */
        private fun defaultPrimary(kind: Int): Any? = when (kind) {
            4 -> DefaultProvider.INSTANCE
            8 -> MessageStore(10)
            else -> null
        }

        private fun defaultSecondary(kind: Int): Any? = when (kind) {
            4 -> {
                HashMap<Any?, Any?>()
            }

            8 -> {WebViewSynchronizer(0)}
            else -> {
                null
            }
        }

        private fun defaultTertiary(kind: Int): Any? = when (kind) {
            4 -> HashMap<Any?, Any?>()
            8 -> {ArrayList<Any?>()}
            else -> null
        }

        /**
         * Unlike the other defaults, every kind except 4, 6 and 8 gets a fresh ArrayDeque here, so
         * the kind-0 singleton ends up with only quaternary set.
         */
        private fun defaultQuaternary(kind: Int): Any? = when (kind) {
            4 -> Any()
            6 -> null
            8 -> {HashSet<Any?>()}
            else -> {
                ArrayDeque<Any?>()
            }
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): ServiceFactory {
            // Synchronized, so concurrent first calls create a single instance.
            if (instance == null) {
                instance = ServiceFactory(0)
            }
            return instance!!
        }

        // Drops every timestamp whose retention period has passed at [now]
        @JvmStatic
        fun removeExpired(list: MutableList<Long>, retention: MessageRetention, now: Long) {
            // Iterates over a copy so removing from list mid-loop cannot disturb the loop. A
            // timestamp is dropped once now reaches value plus duration, inclusive: with duration
            // 30 and now 100, 70 is removed and 71 stays. Each duplicate appears in the copy, so
            // every copy of an expired value is removed.
            for (value in ArrayList(list)) {
                if (now >= value + retention.duration) {
                    list.remove(value)
                }
            }
        }
    }

    /**
     * Fills every slot from the defaults for kind, so only kinds 4 and 8 get all four slots set.
     */
    constructor(kind: Int) : this(
        defaultPrimary(kind),
        defaultSecondary(kind),
        defaultTertiary(kind),
        defaultQuaternary(kind),
        kind
    ) {
    }

    /**
     * Kind 12 layout: context, extras and dependencies in the first three slots, with a fresh
     * empty LinkedHashMap in quaternary.
     */
    constructor(context: Context, extras: ExtrasSource, log: PlatformDependencies) : this(
        context,
        extras,
        log,
        LinkedHashMap<Any?, Any?>(), 12
    )

    /**
     * Kind 10 layout used by getNotificationChannel: a channel registry database in primary, a new
     * dispatcher in secondary, the context in tertiary and the system notification manager in
     * quaternary.
     */
    constructor(context: Context, configOptions: AirshipConfigOptions) : this(
        ChannelRegistryDatabase(
            context,
            configOptions.a,
            "ua_notification_channel_registry.db",
            0
        ),
        ThreadUtils.createDispatcher(),
        context,
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager,
        10
    ) {
    }

    /**
     * Kind 3 layout for execute2. The first two arguments trade places, so primary holds the
     * expected string and secondary the converter, followed by the predicate and the count.
     */
    constructor(
        converter: FontScaleConverter2,
        expectedValue: String,
        predicate: (Any?) -> Any?,
        number: Number,
    ) : this(
        expectedValue,
        converter,
        predicate,
        number,
        3
    )

    /**
     * Kind 5 layout whose primary map is read by getMatchingList.
     */
    constructor(
        map: ConcurrentMap<Any?, Any?>,
        list: List<Any?>,
        entry: PrimitiveEntry?,
        annotations: EntryAnnotations?,
        primitiveClass: Class<*>,
    ) : this(
        map,
        list,
        entry,
        annotations,
        5
    )

    /**
     * The delegated call sets quaternary before this body runs, and the casts below rely on that.
     * associateBy keeps the last entry when two entries map to the same key.
     */
    constructor(deserializedClass: DeserializedClass) : this(null, null, null, deserializedClass, 11) {
        // Enum entries keyed by their resolved name
        val enumEntries = deserializedClass.classProto.enumEntryList
        primary = enumEntries.associateBy { entry ->
            android.support.v4.media.session.b_2.m(
                deserializedClass.context.nameResolver as NameResolver,
                (entry as EnumEntry).name
            )
        }
        val owner = quaternary as DeserializedClass
        // secondary becomes a nullable memoized function from the owner's storage manager, and
        // tertiary becomes a lazy value over an indexed supplier bound to this object.
        secondary = ((owner.context.components as ComponentHolder).storageManager as StorageManager)
            .memoizeNullable(BoundFunction(1, this, owner))
        val storageManager =
            ((quaternary as DeserializedClass).context.components as ComponentHolder).storageManager as StorageManager
        val computation = IndexedSupplier(this, 26)
        tertiary = LazyValue(storageManager, computation)
    }

    override fun get(): Any? {
        // Kind 7 builds a consent plugin from four providers. Every other kind falls through to
        // the header interceptor branch, which requires primary to be a RetrofitConfig and the
        // other three slots to be value providers.
        return when (kind) {
            7 -> ConsentPlugin(
                (primary as ValueProvider).get() as Executor,
                (secondary as ValueProvider).get() as ADManager,
                (tertiary as PluginHandle).get() as PluginHandle,
                (quaternary as ValueProvider).get() as EventReporter
            )
            else -> {
                val config = primary as RetrofitConfig
                val userAgentProvider = (secondary as ValueProvider).get() as UserAgentProvider
                val platformProvider = (tertiary as ValueProvider).get() as PlatformProvider
                val context = (quaternary as ValueProvider).get() as Context
                // A null package name becomes an empty string.
                return ApiHeaderInterceptor(
                    userAgentProvider,
                    platformProvider,
                    config.value,
                    context.packageName ?: ""
                )
            }
        }

    }

    fun checkWakeLockPermission(context: Context): Boolean {
        // Checks if wake lock permission was granted
        if (secondary == null) {
            secondary = (context.checkCallingOrSelfPermission(Manifest.permission.WAKE_LOCK)
                    == 0)
        }
        if (secondary == false && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: " + Manifest.permission.WAKE_LOCK + " this should" +
                        " normally be included by the manifest merger, but may needed " +
                        "to be manually added to your manifest"
            )
        }
        return secondary as Boolean
    }

    fun checkAccessNetworkStatePermission(context: Context): Boolean {
        // Checks if network state permission was granted
        if (tertiary == null) {
            tertiary = (context.checkCallingOrSelfPermission(
                Manifest.permission.ACCESS_NETWORK_STATE)
                    == 0)
        }
        if (tertiary == false && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: " + Manifest.permission.ACCESS_NETWORK_STATE + " this " +
                        "should normally be included by the manifest merger, but may needed to " +
                        "be manually added to your manifest"
            )
        }
        return tertiary as Boolean
    }

    @Throws(GeneralSecurityException::class)
    fun build(): AesCtrHmacKey {
        // Reads the slots as a key recipe: parameters in primary, AES and HMAC key material in
        // secondary and tertiary, and an optional integer ID requirement in quaternary. A missing
        // piece, or a key whose byte length differs from the size in the parameters, fails with
        // GeneralSecurityException.
        val parameters = primary as AesCtrHmacParameters? ?: throw GeneralSecurityException(
            "Cannot build without parameters")

        val aesKey = secondary as KeyMaterial? ?: throw GeneralSecurityException(
            "Cannot build without key material")
        val hmacKey = tertiary as KeyMaterial? ?: throw GeneralSecurityException(
            "Cannot build without key material")
        if (parameters.aesKeySize != (aesKey.bytes as ImmutableBytes).data.size) {
            throw GeneralSecurityException("AES key size mismatch")
        }
        if (parameters.hmacKeySize != (hmacKey.bytes as ImmutableBytes).data.size) {
            throw GeneralSecurityException("HMAC key size mismatch")
        }

        val variant: Variant = parameters.variant
        // An ID requirement must be present exactly when the variant adds an output prefix, which
        // is every variant other than NO_PREFIX.
        if (variant !== Variant.NO_PREFIX && (quaternary as Int?) == null) {
            throw GeneralSecurityException(
                "Cannot create key without ID requirement with" + " parameters with ID requirement")
        }
        if (variant === Variant.NO_PREFIX && (quaternary as Int?) != null) {
            throw GeneralSecurityException(
                "Cannot create key with ID requirement with" + " parameters without ID requirement")
        }
        // Output prefix for the variant: empty, or a start byte followed by the ID requirement
        when {
            variant === Variant.NO_PREFIX -> {
                ImmutableBytes.of(ByteArray(0))
            }
            variant === Variant.TINK -> {
                // ByteBuffer writes the int big-endian after the one-byte marker, so ID 258 gives
                // a five-byte prefix ending in 00 00 01 02.
                ImmutableBytes.of(ByteBuffer.allocate(5).put(0.toByte())
                    .putInt((quaternary as Int)).array())
            }
            variant === Variant.CRUNCHY -> {
                ImmutableBytes.of(ByteBuffer.allocate(5).put(1.toByte())
                    .putInt((quaternary as Int)).array())
            }
            else -> throw IllegalStateException(
                "Unknown AesCtrHmacAeadParameters.Variant: " + (primary as AesCtrHmacParameters).variant
            )
        }

        return AesCtrHmacKey()
    }

    // Depth-first walk that appends each node after its dependencies
    fun visit(o: Any?, result: ArrayList<Any?>, visiting: HashSet<Any?>) {
        // A node already in result is skipped, so shared dependencies are emitted once. A node
        // still in visiting has been reached again along its own path, which means a cycle.
        // Neighbours come from the adjacency lookup in secondary, and a node with no entry is
        // treated as a leaf. For a→[b] and b→[c], visiting a appends c, b, a in that order.
        if (result.contains(o)) {
            return
        }
        if (visiting.contains(o)) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }
        visiting.add(o)
        val edge = (secondary as WebViewSynchronizer).get(o) as ArrayList<*>?
        if (edge != null) {
            val size = edge.size
            for (j in 0 until size) {
                val neighbor: Any? = edge.get(j)
                visit(neighbor, result, visiting)
            }
        }
        // visiting holds only the current path, so a node reached later through another branch
        // hits the result check instead of the cycle check.
        visiting.remove(o)
        result.add(o)
    }


    fun getNotificationChannel(channelId: String): NotificationChannelInfo? {
        var holder = ChannelHolder()
        try {
            // Runs the lookup on the dispatcher in secondary, handing the runner this object, the
            // id and a holder, and reads the answer from the holder.
            val executor = (secondary as Dispatcher)
            executor.execute(ActionRunner(this, channelId, holder, 6))
            return holder.get() as NotificationChannelInfo?
        } catch (e: InterruptedException) {
            UALog.e(e, "Failed to get notification channel.")
            // Sets the interrupt flag again so callers can still see the interruption; both
            // failure paths fall through to return null.
            Thread.currentThread().interrupt()
        } catch (e: ExecutionException) {
            UALog.e(e, "Failed to get notification channel.")
        }
        return null
    }

    fun getMatchingList(bs: ByteArray): List<*> {
        // Returns the list stored under the wrapped bytes, or the shared immutable empty list when
        // nothing is stored there.
        val matches = (primary as ConcurrentMap<Any, Any>)[ByteKey(bs)]
        return if (matches != null) {
            matches as List<*>
        } else {
            Collections.EMPTY_LIST
        }
    }

    override fun evaluate(state: QueryState?, scope: EvaluationScope?): Any {
        if (state == null) {
            return emptyMap<Any?, Any?>()
        }
        // A null state, or one with no root entries, yields an empty map. Each entry value must be
        // a QueryState, and a list payload, when present, must be non-empty, because only its
        // first item is read.
        val c = state.asRoot()?.entries ?: return emptyMap<Any?, Any?>()
        // Each entry maps to the first number of its list payload, or 0
        return c.mapValues { entry ->
            val payload = (entry.value as QueryState).content.value() as QueryPayload?
            val list = payload?.body as? ListPayload
            val holder = if (list != null) list.items[0] as Holder? else null
            val numeric = holder?.value() as Numeric?
            val number: Number? = if (numeric != null) numeric.asNumber() else 0
            number
        }
    }


    override fun execute2(input: QueryInput, scope: EvaluationScope?): QueryState? {
        val c = secondary as FontScaleConverter2
        val sessionId = c.readString(input.valueAt(listOf("session_id")))
        // Answers only when the input has a session_id, the value at the converter's key path
        // equals the string in primary, and the predicate in tertiary accepts the input. The
        // predicate runs only after the first two checks pass.
        if (sessionId == null || input.valueAt(c.keyPath as List<*>) != primary as String?) {
            return null
        } else if (!((tertiary as (Any?) -> Any?).invoke(input) as Boolean)) {
            return null
        }
        val dates = listOf(GrowableRule(0, null, 3))
        // The count in quaternary is truncated to an int, so 2.7 becomes 2.
        val numAdded = (quaternary as Number).toInt()
        val updatedResults = listOf<Numeric>(IntNumber(1L))
        val dates2 = updatedResults.map { ValueState(it) }
        val vs = ListPayload(dates2)
        val listState = QueryState(vs)
        // The result maps the session id to a list holding the single number 1, wrapped in a root
        // node with that count and a payload carrying one rule.
        val results = mapOf(sessionId to listState)
        val update = RootNode(numAdded, null, results)
        val wrapper = MapWrapper(update)
        val payload = QueryPayload(dates, wrapper)
        return QueryState(payload)
    }


}
