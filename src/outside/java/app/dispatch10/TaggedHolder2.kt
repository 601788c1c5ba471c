package app.dispatch10

import android.app.PendingIntent
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.work.impl.WorkDatabase
import automation.BatchTask
import automation.LoadTask
import automation.RemoveBatchTask
import automation.ScheduleRef
import bitmaps.BitmapHolder
import bitmaps.BitmapWriter
import building.BuiltObject
import building.ObjectBuilder
import cache.BoundedMap
import callbacks.StatusCallback
import client.RequestData
import com.welredor.android.identify.api.IdentifyApi
import com.welredor.android.metrics.api.MetricApi
import com.urbanairship.UALog
import com.urbanairship.automation.engine.AutomationStore
import config.Settings
import constraints.ConstraintRules
import coroutines.CancellableHandle
import coroutines.CancellableWaiter
import coroutines.CancelledState
import crash.StackTraceTrimmer
import dao.ComponentFactory
import dao.InsertAdapter
import delivery.DefaultDeferral
import delivery.DeferredPolicy
import delivery.ImmediatePolicy
import delivery.PreparedMessage
import descriptors.ClassNameEscaper
import dispatch.DispatchTarget
import emoji.EmojiGlyph
import emoji.EmojiProcessCallback
import emoji.GlyphSpan
import emoji.SpannableBuffer
import encoders.ResourceWriter
import encoders.WriteOptions
import encoding.CodedOutput
import events.ArgumentExpression
import factories.ValueFactory
import graphics.EdgeInsets
import helpers.JsonMaps
import helpers.QueryRunner
import http.HttpCall
import http.HttpCallback
import http.HttpResponse
import httperrors.ConnectTimeoutException
import httpimpl.RealHttpCall
import inject.InstanceSource
import insetlayout.LayoutBinding
import insets.InsetsListener
import insets.ViewInsets
import insets.WindowInsetsState
import java.io.File
import java.io.IOException
import java.math.BigInteger
import java.net.SocketTimeoutException
import java.security.InvalidAlgorithmParameterException
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PrivateKey
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.security.spec.AlgorithmParameterSpec
import java.util.Calendar
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.security.auth.x500.X500Principal
import json.JsonException
import json.JsonList
import json.JsonMap
import json.JsonSerializable
import json.JsonValue
import kotlin.reflect.KClass
import kotlin.reflect.KType
import layout.AccessibilityRole
import layoutdata.GestureData
import layoutdata.PagerSummaryData
import logs.MissingCallbackMessage
import merging.MergeSpec
import merging.Merger
import merging.TimedEntries
import messages.ScheduledMessage
import metadata.QualifiedNameTable
import metadata.StringTable
import modes.CreateMode
import names.NameResolver
import notifications.NotificationBuilder
import pools.BitmapCache
import proto.ExtendableMessage
import proto.FieldDescriptor
import proto.FieldSet
import proto.FieldType
import proto.ProtoMessage
import providers.ValueProvider
import queue.SerialQueue
import reporting.ReportingEvent
import resources.LoadedResource
import retrofit2.Retrofit
import serialcache.CacheEntry
import serialcache.ParametrizedCache
import serialcache.TypeKey
import shared.Container
import signatures.FunctionInfo
import signatures.FunctionSignatureBuilder
import signatures.SignatureTable
import sources.Source
import sources.Sources
import status.CompletionStatus
import store.SqlDatabase
import store.SqlQuery
import streams.StreamIOException
import styles.Margin
import support.FallbackTrimmer
import support.NotificationOptions
import tasks.LoadAllTask
import timeout.TimeoutSettings
import timeout.Timeouts
import units.Dimensions
import updates.UpdateTask
import widgets.InsetConstraintLayout
import wrappers.TaggedHandler

/**
 * Multi-purpose holder: [tag] selects the variant, [first] and [second] carry its state.
 */
class TaggedHolder2 : StackTraceTrimmer, ReportingEvent, ObjectBuilder, Merger, EmojiProcessCallback, HttpCallback,
    InsetsListener, ParametrizedCache, ResourceWriter, NameResolver, ValueProvider, ValueFactory {
    /**
     * The tag selects which constructor built this holder, and every method below casts first and
     * second to the types that constructor stored. Calling a method meant for another variant
     * fails with a ClassCastException.
     */
    val tag: Int
    var first: Any? = null
    var second: Any? = null

    constructor(tag: Int) {
        this.tag = tag
    }

    constructor(tag: Int, first: Any?, second: Any?) {
        this.tag = tag
        this.first = first
        this.second = second
    }

    constructor(target: DispatchTarget, handler: TaggedHandler, deferral: DefaultDeferral) {
        this.tag = 3
        first = target
        second = handler
    }

    constructor(data: GestureData) {
        this.tag = 4
        first = data
        second = ArgumentExpression.IN_APP_GESTURE
    }

    constructor(stringTable: StringTable, qualifiedNames: QualifiedNameTable) {
        this.tag = 21
        this.first = stringTable
        this.second = qualifiedNames
    }

    constructor(data: PagerSummaryData) {
        this.tag = 5
        first = data
        second = ArgumentExpression.IN_APP_PAGER_SUMMARY
    }

    constructor(strategies: Array<StackTraceTrimmer>) {
        this.tag = 1
        first = strategies
        second = FallbackTrimmer(2)
    }

    constructor(database: WorkDatabase) {
        this.tag = 0
        first = database
        second = InsertAdapter(database, 13)
    }

    constructor(requestData: RequestData, continuation: CancellableWaiter<HttpResponse>) {
        this.tag = 16
        first = requestData
        second = continuation
    }

    constructor(context: Context, options: NotificationOptions) {
        this.tag = 6
        this.first = context
        val notificationBuilder = NotificationBuilder(context, "geolocator_channel_01")
        notificationBuilder.priority = 1
        // The builder must be in second before showNotification, which reads it from there.
        this.second = notificationBuilder
        this.showNotification(options, false)
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        UnrecoverableKeyException::class,
        CertificateException::class
    )
    constructor(context: Context) {
        this.tag = 26
        second = context
        // Order matters here: buildKeyAlias reads second as the Context and buildKeySpec reads
        // first as the alias, so both must be assigned before they are called.
        val key = buildKeyAlias()
        first = key
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        // A KeyStore must be loaded before it can be queried; the Android key store takes no input
        // stream.
        keyStore.load(null)
        // A key pair is generated only when none exists under this alias yet. Otherwise the
        // existing key is reused, so the alias must stay stable across runs.
        if (keyStore.getKey(key, null) == null) {
            // Key generation runs under the English locale, then the previous locale is restored
            val locale = Locale.getDefault()
            try {
                applyLocale(Locale.ENGLISH)
                val start = Calendar.getInstance()
                val end = Calendar.getInstance()
                // The certificate is valid from now until 25 years later.
                end.add(Calendar.YEAR, 25)
                val keyPairGen = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
                keyPairGen.initialize(buildKeySpec(start, end))
                keyPairGen.generateKeyPair()
            } finally {
                // The finally block restores the previous locale even if key generation throws.
                // applyLocale also reads second as the Context.
                applyLocale(locale)
            }
        }
    }

    constructor(store: AutomationStore) {
        this.tag = 25
        first = store
        second = SerialQueue(7)
    }

    constructor(layout: InsetConstraintLayout, binding: LayoutBinding) {
        this.tag = 18
        this.second = layout
        this.first = binding
    }

    constructor(factory: (KClass<Any>, List<KType>) -> Any?) {
        this.tag = 19
        this.first = factory
        this.second = ConcurrentHashMap<Class<*>, CacheEntry>()
    }

    constructor() {
        this.tag = 9
        first = Container(21)
        second = BoundedMap(16)
    }

    constructor(settings: Settings, handle: CancellableHandle<*>) {
        this.tag = 14
        first = settings
        second = handle
    }

    constructor(signatureTable: SignatureTable, className: String) {
        this.tag = 17
        this.second = signatureTable
        this.first = className
    }

    constructor(source: Source, values: IntArray) {
        this.tag = 29
        first = Sources.wrap(source)
        second = values
    }

    constructor(message: ExtendableMessage) {
        this.tag = 24
        val iterator = message.extensions.fields.entries.iterator()
        first = iterator
        if (iterator.hasNext()) {
            // Load the first entry ahead of time so writeUntil can compare its number before
            // writing. With no extensions, second stays null and nothing is ever written.
            second = iterator.next()
        }
    }

    /**
     * Reads a tagged JSON variant: tag 15 reads "disabled" and "appearance",
     * any other tag reads "type" and "hierarchical".
     */
    @Throws(JsonException::class)
    constructor(tagId: Int, json: JsonMap) {
        // Tag 15 reads the optional "disabled" and "appearance" fields; every other tag reads
        // "type" and "hierarchical".
        this.tag = tagId
        when (tagId) {
            15 -> {
                val disabledElement = json.get("disabled")
                val disabled: Boolean?
                if (disabledElement == null) {
                    disabled = null
                } else {
                    val classType: KClass<*> = Boolean::class
                    disabled = when (classType) {
                        String::class -> disabledElement.optString() as Boolean?
                        CharSequence::class -> disabledElement.optString() as Boolean?
                        Boolean::class -> disabledElement.getBoolean(false)
                        Long::class -> disabledElement.getLong(0L) as Boolean?
                        ULong::class -> disabledElement.getLong(0L).toULong() as Boolean?
                        Double::class -> disabledElement.getDouble(0.0) as Boolean?
                        Float::class -> disabledElement.getFloat(0f) as Boolean?
                        Int::class -> disabledElement.getInt(0) as Boolean?
                        Int::class -> disabledElement.getInt(0) as Boolean?
                        UInt::class -> disabledElement.getInt(0).toUInt() as Boolean?
                        JsonList::class -> disabledElement.getList() as Boolean?
                        JsonMap::class -> disabledElement.getMap() as Boolean?
                        JsonValue::class -> disabledElement as Boolean?
                        else -> throw JsonException("Invalid type 'Boolean' for field 'disabled'", 0)
                    }
                }
                // A missing "disabled" is stored as null, not false.
                first = disabled
                val appearance = JsonMaps.optionalMap(json, "appearance")
                // A missing "appearance" leaves second null.
                second = if (appearance != null) TaggedHandler(21, appearance) else null
            }
            else -> {
                // "type" is required; its absence throws JsonException.
                val jsonElement = json.get("type") ?: throw JsonException("Missing required field: 'type'", 0)
                val classType: KClass<*> = String::class
                val str: String = when (classType) {
                    String::class -> jsonElement.optString()
                    CharSequence::class -> jsonElement.optString()
                    Boolean::class -> jsonElement.getBoolean(false) as String
                    Long::class -> jsonElement.getLong(0L) as String
                    ULong::class -> jsonElement.getLong(0L).toULong() as String
                    Double::class -> jsonElement.getDouble(0.0) as String
                    Float::class -> jsonElement.getFloat(0f) as String
                    Int::class -> jsonElement.getInt(0) as String
                    UInt::class -> jsonElement.getInt(0).toUInt() as String
                    JsonList::class -> jsonElement.getList() as String
                    JsonMap::class -> jsonElement.getMap() as String
                    JsonValue::class -> jsonElement as String
                    else -> throw JsonException("Invalid type 'String' for field 'type'", 0)
                }

                // Any type other than "list_view", compared ignoring case, throws JsonException.
                this.first = AccessibilityRole.entries.firstOrNull { "list_view".equals(str, ignoreCase = true) }
                    ?: throw JsonException("Invalid LinearLayoutInfo.AccessibilityRole type: $str", 0)
                val hierarchicalElement = json.get("hierarchical")
                var hierarchical: Boolean? = null
                if (hierarchicalElement != null) {
                    val hierarchicalType: KClass<*> = Boolean::class
                    hierarchical = when (hierarchicalType) {
                        String::class -> hierarchicalElement.optString() as Boolean
                        CharSequence::class -> hierarchicalElement.optString() as Boolean
                        Boolean::class -> hierarchicalElement.getBoolean(false)
                        Long::class -> hierarchicalElement.getLong(0L) as Boolean
                        ULong::class -> hierarchicalElement.getLong(0L).toULong() as Boolean
                        Double::class -> hierarchicalElement.getDouble(0.0) as Boolean
                        Float::class -> hierarchicalElement.getFloat(0f) as Boolean
                        Int::class -> hierarchicalElement.getInt(0) as Boolean
                        Int::class -> hierarchicalElement.getInt(0) as Boolean
                        UInt::class -> hierarchicalElement.getInt(0).toUInt() as Boolean
                        JsonList::class -> hierarchicalElement.getList() as Boolean
                        JsonMap::class -> hierarchicalElement.getMap() as Boolean
                        JsonValue::class -> hierarchicalElement as Boolean
                        else -> throw JsonException("Invalid type 'Boolean' for field 'hierarchical'", 0)
                    }
                }
                // A missing "hierarchical" is stored as null.
                this.second = hierarchical
            }
        }
    }

    @Throws(Exception::class)
    fun unwrapKey(wrappedKey: ByteArray): Key {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        val alias = first as String
        val key = keyStore.getKey(alias, null) ?: throw Exception("No key found under alias: $alias")
        // Unwrapping needs the private half of the pair; any other entry under the alias is
        // rejected.
        if (key !is PrivateKey) {
            throw Exception("Not an instance of a PrivateKey")
        }
        val cipher = createCipher()
        cipher.init(Cipher.UNWRAP_MODE, key, algorithmSpec())
        // The wrapped bytes are always returned as an AES secret key.
        return cipher.unwrap(wrappedKey, "AES", Cipher.SECRET_KEY)
    }

    fun showNotification(options: NotificationOptions, show: Boolean) {
        val context = first as Context
        val icon = options.icon
        val name = icon.name
        val defType = icon.defType
        var identifier = context.resources.getIdentifier(name, defType, context.packageName)
        // getIdentifier returns 0 when no resource matches, so the notification falls back to the
        // launcher icon name.
        if (identifier == 0) {
            identifier = context.resources.getIdentifier("ic_launcher", "mipmap", context.packageName)
        }
        val notificationBuilder = second as NotificationBuilder
        val title = options.title
        notificationBuilder.contentTitle = NotificationBuilder.limitLength(title)
        notificationBuilder.notification.icon = identifier
        notificationBuilder.contentText = NotificationBuilder.limitLength(options.text)
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val contentIntent: PendingIntent?
        if (launchIntent != null) {
            launchIntent.setPackage(null)
            launchIntent.setFlags(270532608)
            contentIntent = PendingIntent.getActivity(context, 0, launchIntent, 201326592)
        } else {
            contentIntent = null
        }
        notificationBuilder.contentIntent = contentIntent
        notificationBuilder.setFlag(2, options.ongoing)
        second = notificationBuilder
        val color = options.color
        if (color != null) {
            notificationBuilder.color = color
            second = notificationBuilder
        }
        // With show false, only the builder is updated. The constructor relies on this so that
        // building the holder posts nothing.
        if (show) {
            // A fixed id with a null tag means every call replaces the same notification instead
            // of adding a new one.
            NotificationManagerCompat.from(context).notify(null, 75415, (second as NotificationBuilder).build())
        }
    }

    suspend fun updateById(id: String, block: (Any?) -> Any?): Any? {
        return (second as SerialQueue).run(UpdateTask(this, id, block, null, 4))
    }

    suspend fun upsertAll(items: List<*>, block: (Any?, Any?) -> Any?): Any? {
        return (second as SerialQueue).run(UpdateTask(this, items, block, null))
    }

    suspend fun removeBatch(items: ArrayList<*>) {
        (second as SerialQueue).run(RemoveBatchTask(this, items, null, 1))
    }

    /** Writes the pending extension entries whose field number is below [end]. */
    fun writeUntil(end: Int, output: CodedOutput) {
        // For this variant, first is the extension iterator and second is the entry waiting to be
        // written. The loop stops at the first entry whose field number is end or above and leaves
        // it in second for the next call. With pending numbers 5, 10 and 20, writeUntil(12) writes
        // 5 and 10 and leaves 20 pending.
        val iterator = first as Iterator<*>
        while (true) {
            val entry = second as Map.Entry<*, *>?
            if (entry == null || (entry.key as FieldDescriptor).number >= end) {
                return
            }
            val descriptor = (second as Map.Entry<*, *>).key as FieldDescriptor
            val value = (second as Map.Entry<*, *>).value
            val type = descriptor.type
            val number = descriptor.number
            if (descriptor.isRepeated) {
                for (element in value as List<*>) {
                    if (type == FieldType.GROUP) {
                        val message = element as ProtoMessage
                        // Group fields are framed by a start-group tag (wire type 3) and an
                        // end-group tag (wire type 4) with the same field number, instead of a
                        // length prefix.
                        output.writeTag(number, 3)
                        message.writeTo(output)
                        output.writeTag(number, 4)
                        continue
                    }
                    output.writeTag(number, type.wireType)
                    FieldSet.writeElement(output, type, element)
                }
            } else if (type == FieldType.GROUP) {
                val message = value as ProtoMessage
                output.writeTag(number, 3)
                message.writeTo(output)
                output.writeTag(number, 4)
            } else {
                output.writeTag(number, type.wireType)
                FieldSet.writeElement(output, type, value)
            }
            // Step the iterator only after the current entry is fully written. Null marks the end,
            // so later calls return at once.
            second = if (iterator.hasNext()) iterator.next() else null
        }
    }

    override fun handleEmoji(text: CharSequence, start: Int, end: Int, glyph: EmojiGlyph): Boolean {
        // Glyphs carrying flag 4 get no span
        if ((glyph.flags and 4) > 0) {
            return true
        }
        if (first == null) {
            // The buffer is created only when the first glyph gets a span. A Spannable input is
            // used directly; any other text is copied. If no span was ever set, getResult returns
            // null.
            first = SpannableBuffer(
                if (text is Spannable) text else SpannableString(text)
            )
        }
        val span = GlyphSpan(glyph)
        (first as SpannableBuffer).setSpan(span, start, end, 33)
        return true
    }

    override fun lookup(staticDefaultsWrapperClass: KClass<Any>, objects: ArrayList<KType>): Result<Any?> {
        val staticMethodInfos = second as ConcurrentHashMap<Class<*>, CacheEntry>
        val cacheKey = staticDefaultsWrapperClass.java

        var newStaticMethodCache = staticMethodInfos[cacheKey]
        if (newStaticMethodCache == null) {
            newStaticMethodCache = CacheEntry()
            // putIfAbsent makes racing callers share one CacheEntry for the class; whoever loses
            // the race uses the entry that is already stored.
            val existingStaticMethodCache = staticMethodInfos.putIfAbsent(cacheKey, newStaticMethodCache)
            if (existingStaticMethodCache != null) {
                newStaticMethodCache = existingStaticMethodCache
            }
        }
        // The results are keyed by the whole argument type list wrapped in TypeKey, so the same
        // class with different type arguments gets separate results.
        val list = objects.map { TypeKey(it) }
        val signatures = newStaticMethodCache.results

        var methodResultInfo = signatures[list]
        if (methodResultInfo == null) {
            // Failures are stored as Result.failure as well, so a throwing factory is not called
            // again for the same argument list. Under a race the factory may run twice, but only
            // the first stored result is returned.
            val replacementResult = try {
                Result.success((first as (KClass<Any>, List<KType>) -> Any?).invoke(staticDefaultsWrapperClass, objects))
            } catch (e: Throwable) {
                Result.failure(e)
            }

            val replaced = signatures.putIfAbsent(list, replacementResult)
            methodResultInfo = replaced ?: replacementResult
        }
        return methodResultInfo
    }

    override fun build(): BuiltObject {
        return (first as ComponentFactory).create(second as String, null, CreateMode.STANDARD) as BuiltObject
    }

    override fun trim(subTrace: Array<StackTraceElement>): Array<StackTraceElement> {
        // Traces of 1024 elements or fewer are returned untouched.
        if (subTrace.size <= 1024) {
            return subTrace
        }
        val array = first as Array<StackTraceTrimmer>
        var chunk = subTrace
        for (i in 0..0) {
            val strategy = array[i]
            if (chunk.size <= 1024) {
                break
            }
            chunk = strategy.trim(subTrace)
        }

        // Anything still over 1024 elements after the strategy goes to the fallback trimmer.
        if (chunk.size > 1024) {
            return (second as FallbackTrimmer).trim(chunk)
        } else {
            return chunk
        }
    }

    /** Keeps the keys at or after the later start time and merges the values of both sides per key. */
    override fun merge(base: Any?, current: Any?): Any {
        val spec = second as MergeSpec
        val oppositeTotal = current as TimedEntries
        val localBase = base as TimedEntries
        val baseStart = localBase.since
        val baseEntries = localBase.entries
        // Both start times null leaves Long.MIN_VALUE, which keeps every key. Otherwise the later
        // start wins. With since 100 and 150, the cutoff is 150: key 120 is dropped and keys 150
        // and 200 are kept.
        var trimAfter = Long.MIN_VALUE
        val currentStart = oppositeTotal.since
        if (baseStart != null || currentStart != null) {
            if (baseStart == null && currentStart != null) {
                trimAfter = currentStart
            } else if (baseStart != null && currentStart == null) {
                trimAfter = baseStart
            } else if (baseStart != null && currentStart != null) {
                trimAfter = maxOf(baseStart, currentStart)
            }
        }

        val oldAges = baseEntries.keys.filterTo(LinkedHashSet<Long>()) { it >= trimAfter }
        val newAges = oppositeTotal.entries.keys.filterTo(LinkedHashSet<Long>()) { it >= trimAfter }
        // The union keeps base keys in their order first, then keys found only on the current
        // side.
        val allAges = oldAges union newAges

        val newData = LinkedHashMap<Long, Any?>()
        for (age in allAges) {
            val total = spec.valueMerger()
            // A key missing on one side is merged against the empty value, so every kept key goes
            // through the value merger.
            val left = baseEntries[age] ?: spec.valueMerger().empty()
            val right = oppositeTotal.entries[age] ?: spec.valueMerger().empty()
            val merged = total.merge(left, right)
            // Results equal to the empty value are not stored, so the merged map never holds empty
            // entries.
            if (merged != spec.valueMerger().empty()) {
                newData[age] = merged
            }
        }

        return TimedEntries(trimAfter, newData)
    }

    override fun onApplyInsets(view: View, insets: WindowInsetsState): WindowInsetsState {
        val binding = first as LayoutBinding
        val constraints = binding.constraints as ConstraintRules
        val layout = second as InsetConstraintLayout
        // The insets are dispatched to this view first; the returned state decides whether
        // children get anything.
        val applied = ViewInsets.onApplyWindowInsets(view, insets)
        val impl = applied.impl
        val systemInsets = impl.getInsets(519)
        val bottom = systemInsets.bottom
        val right = systemInsets.right
        val top = systemInsets.top
        val left = systemInsets.left
        // Insets that are already consumed, or all zero, are not passed on; the caller gets
        // CONSUMED.
        if (!impl.isConsumed() && systemInsets != EdgeInsets.NONE) {
            val childCount = layout.childCount
            var changed = false
            for (i in 0 until childCount) {
                // Every child must be a ViewGroup, or this cast throws.
                val child = layout.getChildAt(i) as ViewGroup
                // Pass-through children get the insets unchanged. Every other child gets reduced
                // insets plus margins that add the system inset to its dp margin. A top margin of
                // 8dp at density 2 with a 24px inset gives 16 + 24 = 40px.
                if (layout.passThroughIds.get(child.id, false)) {
                    ViewInsets.dispatchApplyWindowInsets(child, applied)
                } else {
                    ViewInsets.dispatchApplyWindowInsets(child, impl.inset(left, top, right, bottom))
                    var margin = layout.childMargins.get(child.id) as Margin?
                    val id = child.id
                    val context = binding.context as Context
                    if (margin == null) {
                        // A child with no stored margin gets only the system insets as its
                        // margins.
                        margin = Margin(0, 0, 0, 0)
                    }
                    constraints.setMargin(id, 3, Dimensions.dpToPx(margin.top, context).toInt() + top)
                    constraints.setMargin(id, 4, Dimensions.dpToPx(margin.bottom, context).toInt() + bottom)
                    constraints.setMargin(id, 6, Dimensions.dpToPx(margin.start, context).toInt() + left)
                    constraints.setMargin(id, 7, Dimensions.dpToPx(margin.end, context).toInt() + right)
                    changed = true
                }
            }
            // Constraints are reapplied only if at least one child's margins were rewritten.
            if (changed) {
                constraints.applyTo(layout)
            }
            return impl.inset(left, top, right, bottom)
        }
        return WindowInsetsState.CONSUMED
    }

    override fun encodeStrategy(options: WriteOptions): Int {
        return 2
    }

    override fun empty(): Any? {
        return first as TimedEntries?
    }

    override fun get(): Any? {
        return when (tag) {
            // Tag 27 builds the identify API; every other tag builds the metrics API from the same
            // Retrofit source.
            27 -> {
                val retrofit = (second as InstanceSource<*>).get() as Retrofit
                retrofit.create(IdentifyApi::class.java)
            }
            else -> {
                val retrofit = (second as InstanceSource<*>).get() as Retrofit
                retrofit.create(MetricApi::class.java)
            }
        }
    }

    override fun getData(): JsonSerializable {
        return when (this.tag) {
            // Tag 4 returns gesture data; every other tag returns pager summary data.
            4 -> first as GestureData
            else -> first as PagerSummaryData
        }
    }

    override fun getEventType(): ArgumentExpression {
        return second as ArgumentExpression
    }

    override fun getResult(): Any? {
        return first as SpannableBuffer?
    }

    override fun getString(pos: Int): String {
        return (first as StringTable).strings[pos]
    }

    override fun encode(data: Any, file: File, options: WriteOptions): Boolean {
        val drawableResult = data as LoadedResource
        val writer = second as BitmapWriter
        val bitmap = (drawableResult.get() as BitmapDrawable).bitmap
        val pool = first as BitmapCache
        return writer.encode(BitmapHolder(pool, bitmap), file, options)
    }

    override fun qualifiedClassName(pos: Int): String {
        val info = resolveQualifiedName(pos)
        val leadingNames = info.first
        val trailingName = info.second.joinToString(".")
        if (leadingNames.isEmpty()) {
            return trailingName
        }
        // Leading ["a", "b"] with trailing ["C", "D"] gives "a/b/C.D". With no leading names, the
        // result is just "C.D".
        return leadingNames.joinToString("/") + "/" + trailingName
    }

    override fun isLocalClassName(pos: Int): Boolean {
        return resolveQualifiedName(pos).third
    }

    fun buildKeyAlias(): String {
        val context = second as Context
        return context.packageName + ".FlutterSecureStoragePluginKey"
    }

    suspend fun runBatch(options: List<*>) {
        (second as SerialQueue).run(BatchTask(this, options, null, 0))
    }

    /** Registers the JVM signature of function [name] of the current class in the signature table. */
    fun addFunction(name: String, block: (FunctionSignatureBuilder) -> Unit) {
        val signatures = (second as SignatureTable).signatures
        val builder = FunctionSignatureBuilder(this, name)
        block(builder)
        val className = first as String
        val parameters = builder.parameters
        val parameterTypes = parameters.map { it.first }
        val returnType = builder.returnType.first
        // Return types longer than one character are written as object types: "java/lang/String"
        // becomes "Ljava/lang/String;", while "V" stays "V".
        val jvmDescriptor = name + "(" + parameterTypes.joinToString("", transform = ClassNameEscaper) + ")" +
            (if (returnType.length > 1) "L$returnType;" else returnType)
        // The table key is the class name, a dot, then the descriptor, e.g. "a/B.foo(I)V". Adding
        // the same signature again replaces the earlier info.
        val signature = "$className.$jvmDescriptor"
        val returnInfo = builder.returnType.second
        val parameterInfos = parameters.map { it.second }
        signatures[signature] = FunctionInfo(returnInfo, parameterInfos)
    }

    fun algorithmSpec(): AlgorithmParameterSpec? {
        return null
    }

    @Synchronized
    fun storedValue(): String? {
        return second as String?
    }

    override fun onFailure(call: HttpCall, e: IOException) {
        var error: Throwable = e
        val cancellableContinuation = second as CancellableWaiter<HttpResponse>
        // A continuation that is already cancelled is left alone, so it is never resumed twice.
        if (CancellableWaiter.STATE.get(cancellableContinuation) is CancelledState) {
            return
        }
        val request = first as RequestData
        // Stream errors are unwrapped to their cause when there is one, so the caller sees the
        // underlying failure.
        if (e is StreamIOException) {
            val cause = e.cause
            if (cause != null) {
                error = cause
            }
        } else if (e is SocketTimeoutException) {
            val message = e.message
            // Only timeouts whose message mentions "connect" become connect-timeout errors. They
            // report the configured connect timeout, or "unknown" when the request has no timeout
            // settings.
            if (message != null && message.contains("connect", ignoreCase = true)) {
                val connectTimeout = (request.timeoutCapability() as TimeoutSettings?)?.connectTimeoutMillis ?: "unknown"
                error = ConnectTimeoutException(
                    "Connect timeout has expired [url=${request.url}, connect_timeout=$connectTimeout ms]",
                    e
                )
            } else {
                error = Timeouts.socketTimeoutError(request, e)
            }
        }
        cancellableContinuation.resumeWith(Result.failure(error))
    }

    override fun onResponse(call: HttpCall, response: HttpResponse) {
        // A cancelled call does not deliver its response.
        if (!(call as RealHttpCall).canceled) {
            (second as CancellableWaiter<HttpResponse>).resumeWith(Result.success(response))
        }
    }

    fun readLongPreference(key: String): Long? {
        val database = first as SqlDatabase
        val query = SqlQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?")
        query.bindString(1, key)
        // The check runs before the query executes, so a call from the main thread fails before
        // any database work.
        database.checkNotMainThread()
        val cursor = QueryRunner.query(database, query, false)
        // Both a missing row and a SQL NULL value return null. The cursor is closed and the query
        // released even if reading throws.
        return try {
            if (cursor.moveToFirst()) {
                if (cursor.isNull(0)) {
                    null
                } else {
                    cursor.getLong(0)
                }
            } else {
                null
            }
        } finally {
            cursor.close()
            query.release()
        }
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchProviderException::class, NoSuchPaddingException::class)
    fun createCipher(): Cipher {
        return Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidKeyStoreBCWorkaround")
    }

    suspend fun loadById(id: String): Any? {
        return (second as SerialQueue).run(LoadTask(this, id, null, 1))
    }

    suspend fun loadAll(): Any? {
        return (second as SerialQueue).run(LoadAllTask(this, null, 1))
    }

    fun runInTransaction(preference: Preference) {
        val database = first as SqlDatabase
        database.checkNotMainThread()
        database.beginTransaction()
        // The transaction is marked successful only after the insert returns. endTransaction runs
        // either way.
        try {
            (second as InsertAdapter).insert(preference)
            database.markTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    @Synchronized
    fun isInstantAppContext(context: Context): Boolean {
        // A stored flag overrides the package manager. When it is null, the result is not cached,
        // so the package manager is asked on every call.
        val init = first as Boolean?
        if (init != null) {
            return init
        }
        return context.packageManager.isInstantApp
    }

    fun buildKeySpec(start: Calendar, end: Calendar): KeyGenParameterSpec {
        val alias: String = first as String
        // The certificate subject is CN=alias, with serial number 1 and validity from start to
        // end. The key is limited to RSA PKCS#1 padding, which createCipher uses as well.
        return KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_ENCRYPT)
            .setCertificateSubject(X500Principal("CN=$alias"))
            .setDigests(KeyProperties.DIGEST_SHA256)
            .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
            .setCertificateSerialNumber(BigInteger.valueOf(1))
            .setCertificateNotBefore(start.time)
            .setCertificateNotAfter(end.time)
            .build()
    }

    suspend fun process(message: ScheduledMessage, handler: ScheduleRef): PreparedMessage {
        // Deferred messages get a deferred buffering policy; all others are handled immediately.
        val preferredBufferMode = if (message.behavior.isDeferred()) {
            DeferredPolicy(DefaultDeferral)
        } else {
            ImmediatePolicy
        }
        val channel = first as DispatchTarget
        val replay = second as TaggedHandler
        val result = replay.fetch(handler.identifier)
        return PreparedMessage(handler, message, channel, replay, preferredBufferMode, result)
    }

    fun finish(cancel: Boolean) {
        val callback = second as StatusCallback?
        if (callback == null) {
            UALog.e(null, MissingCallbackMessage)
            return
        }
        // second is cleared after the callback runs, so a second finish logs the missing-callback
        // message instead of reporting twice.
        callback.invoke(if (cancel) CompletionStatus.CANCEL else CompletionStatus.FINISHED)
        second = null
    }

    fun applyLocale(locale: Locale) {
        Locale.setDefault(locale)
        val localeContext: Context = second as Context
        val config = localeContext.resources.configuration
        config.setLocale(locale)
        localeContext.createConfigurationContext(config)
    }

    /** Walks the qualified-name chain from [index] up to the root; the flag tells whether a local part was met. */
    fun resolveQualifiedName(index: Int): Triple<List<String>, List<String>, Boolean> {
        val leadingNames = LinkedList<String>()
        val trailingNames = LinkedList<String>()

        var local = false
        var current = index
        // The walk follows parentIndex until it reaches -1. Names are added at the front, so the
        // outermost name comes first.
        while (current != -1) {
            val record = (second as QualifiedNameTable).names[current]
            val stringTable = first as StringTable
            val name: String = stringTable.strings[record.shortNameIndex]
            // Every record must have a kind, or this throws.
            val kind = record.kind!!

            // Ordinal 1 names go into the leading list, which is joined with "/". Ordinals 0 and 2
            // go into the trailing list, which is joined with "."; ordinal 2 also sets the local
            // flag. Other ordinals are skipped.
            when (kind.ordinal) {
                0 -> trailingNames.addFirst(name)

                1 -> leadingNames.addFirst(name)

                2 -> {
                    trailingNames.addFirst(name)
                    local = true
                }
            }

            current = record.parentIndex
        }

        return Triple(leadingNames, trailingNames, local)
    }
}
