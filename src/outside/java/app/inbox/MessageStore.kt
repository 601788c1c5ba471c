/*
 * Holds one of many unrelated roles, chosen by the constructor that built it and recorded in kind,
 * with the role's state kept in the untyped slots primary, secondary and tertiary. The roles
 * include a query and update layer over the richpush message table, a layout measuring helper, an
 * upload job scheduler, a converter from Java types to Kotlin types, keyset validation and
 * wrapping, image header reading, a per-thread value and a lazily computed value. Each method
 * casts the slots to the types that its own constructor stored, so calling it on an instance built
 * by another constructor fails with ClassCastException. The companion parses keysets into the kind
 * 20 form that getPrimitive and toString read.
 */
package app.inbox

import activity.ActivityMonitor
import aes.AesEaxKey
import aes.AesEaxParameters
import aes.AesGcmSivKey
import aes.AesGcmSivParameters
import aes.Variant
import analytics.Analytics
import android.app.Application
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.CancellationSignal
import android.os.PersistableBundle
import android.util.Base64
import android.util.Log
import android.view.Choreographer
import annotationmodel.Annotations
import annotationmodel.AnnotationsConstants
import annotationmodel.CompositeAnnotations
import appstate.AppStateTracker
import appstate.StateListener
import batching.Batcher
import bitmapio.ImageReader
import bitmapio.RecyclableInputStream
import blocks.TransactionBlock
import builtinutils.DescriptorBuiltIns
import bytes.Bytes
import checks.Preconditions
import clock.Clock
import clocks.ConfigProvider
import clocks.EventClock
import clocks.UptimeClock
import collectionx.MutableIntMap
import collectionx.MutableScatterSet
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.data.InputStreamRewinder
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.crypto.tink.internal.j_2
import com.google.crypto.tink.internal.k
import com.google.crypto.tink.internal.p_2
import com.google.crypto.tink.internal.q_2
import com.google.crypto.tink.shaded.protobuf.B_2
import com.google.crypto.tink.shaded.protobuf.n_2
import com.urbanairship.UALog
import com.urbanairship.messagecenter.MessageDatabase_Impl
import app.query2.Holder
import common.InsertAdapter
import common.SharedStatement
import consumers.ChunkConsumer
import coordination.Coordinator
import core.PreferenceStore
import core.SerialDispatchers
import core.WorkInitializer
import coroutinesx.ScopeFactory
import crypto.Aead
import descriptors.ClassDescriptor
import descriptors.ClassifierWithParameters
import descriptors.EventLogMessage
import descriptorutils.DescriptorUtils
import encoders.Encoder
import encoders.EncodingException
import encoders.ObjectEncoder
import encoding.EncoderContext
import erasure.UpperBoundEraser
import errortypes.ErrorTypeKind
import errortypes.ErrorUtils
import evaluation.EvaluationContext
import evaluation.RecordMapper
import evaluation.ReducerSource
import evaluation.ValueReducer
import eventstore.SqliteEventStore
import ext.ContextOps
import ext.NumericValues
import ext.StringCase
import ext.Utilities
import factories.Factory
import failures.UnexpectedFailure
import fields.FieldReference
import finder.ClassFinder
import frames.FrameCallback
import helpers.AttributeFactory
import helpers.DateUtils
import inapp.DisplayIntervalCoordinator
import incremental.LookupLocation
import inject.Provider
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.security.GeneralSecurityException
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Collections
import java.util.EnumSet
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.Adler32
import javamodel.JavaType
import javareflect.ArrayJavaType
import javareflect.ClassifierJavaType
import javareflect.JavaClassImpl
import javareflect.JavaTypeParameterImpl
import javareflect.PrimitiveJavaType
import javareflect.WildcardJavaType
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import jvmnames.NullabilityAnnotations
import jvmtypes.JvmPrimitiveType
import keysetproto.EncryptedKeyset
import keysetproto.KeyMaterialType
import keysetproto.KeyStatus
import keysetproto.Keyset
import keysetproto.OutputPrefixType
import keysets.KeyEntry
import keysets.KeysetReader
import keysets.KeysetUtil
import keysets.PrimaryEntry
import keysets.PrimitiveWrapper
import keysets.Registry
import lazyjava.LazyJavaAnnotations
import lazyjava.ResolverComponents
import lazyjava.TypeParameterResolver
import logging.Logging
import mapping.ClassMappings
import mapping.JavaToKotlinMapper
import measure.Measure
import measurers.Measurer
import metered.MeteredUsage
import monitoring.MonitoringAnnotations
import names.ClassId
import model.classid.FqName
import model.classid.Name
import pools.ArrayPool
import primitives.PrimitiveSet
import priorities.PriorityMapping
import projections.ProjectionComputer
import records.Record
import reflectbuiltins.ReflectNames
import reflectbuiltins.ReflectionTypes
import registry.IndexedRegistry
import resolution.Resolver
import results.Column
import results.NumberLiteral
import results.Row
import results.Value
import results.Values
import roomdb.CoroutineQueries
import roomdb.Database
import roomdb.SqlQuery
import schedulerconfig.ConfigValue
import schedulerconfig.SchedulerConfig
import schedulerconfig.SchedulerFlag
import scheduling.Scheduler
import scopes.MemberScope
import shared.Container
import spanadapters.SpanAdapter
import spanconfig.SpanConfig
import spans.SpanImpl
import spans.SpanService
import streams.SourceInputStream
import text.Messages
import threadlocal.MainThread
import threadlocal.ThreadIds
import threadlocal.ThreadMap
import tls.TlsSocketFactory
import app.network.TlsVersion
import tracecontext.TraceContext
import tracedefaults.TracerDefaults
import tracing.PropagatedSpan
import tracing.Span
import tracing.SpanBuilder
import tracing.Tracer
import tracing.TracerBuilder
import transport.TransportContext
import transport.TransportRuntime
import typeattributes.ErasedProjectionComputation
import typeattributes.JavaNames
import typeattributes.JavaTypeAttributes
import typeattributes.RawType
import types.AttributeConversions
import types.KotlinType
import types.LazyWrappedType
import types.SimpleType
import types.StarProjections
import types.TypeFactory
import types.TypeProjectionImpl
import types.UnwrappedType
import uploaderdi.UploaderProvider
import uploading.Uploader
import usage.UsageEvent
import usage.UsageRecord
import widgets.Widget
import widgets.WidgetContainer
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Every interface override reads the slots as its matching constructor filled them, so one
 * instance serves only the interfaces that belong to its role.
 */
class MessageStore : SpanBuilder, RecordMapper, ValueReducer, TracerBuilder, Factory, ImageReader {
    /**
     * Selects the branches in get() and toString(): 19 builds a transport runtime, 24 reads a
     * per-thread value, 20 prints keyset info, and any other kind makes get() treat the three
     * slots as providers for a kind 27 scheduler.
     */
    @JvmField
    var kind: Int = 0
    /**
     * Role-specific state; for example the database in the message role, the keyset in kind 20,
     * and the initializer function in kind 28.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Role-specific state; in kinds 24 and 28 it is a plain object used only as a lock.
     */
    @JvmField
    var secondary: Any? = null
    /**
     * Role-specific state; in kind 24 it caches the main thread's value so that thread never takes
     * the lock.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * The marker argument is never read; all three slots stay null.
     */
    constructor(kind: Int, marker: Boolean) {
        this.kind = kind
    }

    /**
     * General form used by get() with kind 27, where schedule() later reads primary as the
     * Context, secondary as the event store and tertiary as the scheduler config.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Message-table role: the database in primary is what every query method below casts and
     * passes to CoroutineQueries.
     */
    constructor(database: MessageDatabase_Impl) {
        kind = 0
        primary = database
        secondary = InsertAdapter(3, database, false)
        SharedStatement(database, 7)
        tertiary = SharedStatement(database, 8)
    }

    /**
     * Returns the ids of messages that are not soft-deleted and have either no expiry or an expiry
     * at or after now; any failure is logged and turned into an empty list, so callers cannot tell
     * an error from an empty inbox.
     */
    suspend fun getActiveMessageIds(): List<*> {
        return try {
            // The ISO 8601 timestamp is taken once per call and compared by SQLite datetime(), so
            // both sides are normalised before comparison.
            val timestamp = createTimestamp()
            // The first argument equals the number of ? placeholders in the SQL: 1 here, 0 in the
            // queries that bind nothing.
            val statement = SqlQuery.acquire(
                1,
                "SELECT message_id FROM richpush WHERE (expiration_timestamp IS NULL OR datetime(expiration_timestamp) >= datetime(?)) AND deleted = 0"
            )
            // Bind indexes start at 1, matching the single placeholder.
            statement.bindString(1, timestamp)
            // The last argument of QueryCallable picks how the cursor is turned into a result;
            // each query in this class passes its own number, so copying a query means keeping
            // that number in step with the SQL columns.
            CoroutineQueries.executeQuery(
                primary as MessageDatabase_Impl,
                true,
                CancellationSignal(),
                QueryCallable(this, statement, 4)
            ) as List<*>
        } catch (e: Exception) {
            UALog.e(e, DaoLogMessages.ACTIVE_MESSAGE_IDS)
            emptyList<Any>()
        }
    }

    /**
     * Same expiry and deletion filter as getActiveMessageIds, but returns whole rows through
     * mapping 0.
     */
    suspend fun getActiveMessages(): List<*> {
        return try {
            val timestamp = createTimestamp()
            val statement = SqlQuery.acquire(
                1,
                "SELECT * FROM richpush WHERE (expiration_timestamp IS NULL OR datetime(expiration_timestamp) >= datetime(?)) AND deleted = 0"
            )
            statement.bindString(1, timestamp)
            CoroutineQueries.executeQuery(
                primary as MessageDatabase_Impl,
                true,
                CancellationSignal(),
                QueryCallable(this, statement, 0)
            ) as List<*>
        } catch (e: Exception) {
            UALog.e(e, DaoLogMessages.ACTIVE_MESSAGES)
            emptyList<Any>()
        }
    }

    /**
     * Counts the same rows that getActiveMessages returns; the result arrives as a Number and is
     * narrowed to Int, and a failure yields 0.
     */
    suspend fun getActiveCount(): Int {
        return try {
            val timestamp = createTimestamp()
            val statement = SqlQuery.acquire(
                1,
                "SELECT COUNT(*) FROM richpush WHERE (expiration_timestamp IS NULL OR datetime(expiration_timestamp) >= datetime(?)) AND deleted = 0"
            )
            statement.bindString(1, timestamp)
            (CoroutineQueries.executeQuery(
                primary as MessageDatabase_Impl,
                true,
                CancellationSignal(),
                QueryCallable(this, statement, 2)
            ) as Number).toInt()
        } catch (e: Exception) {
            UALog.e(e, DaoLogMessages.ACTIVE_COUNT)
            0
        }
    }

    /**
     * Adds unread = 1 to the active filter, so expired or soft-deleted unread messages are not
     * counted.
     */
    suspend fun getUnreadCount(): Int {
        return try {
            val timestamp = createTimestamp()
            val statement = SqlQuery.acquire(
                1,
                "SELECT COUNT(*) FROM richpush WHERE unread = 1 AND (expiration_timestamp IS NULL OR datetime(expiration_timestamp) >= datetime(?)) AND deleted = 0"
            )
            statement.bindString(1, timestamp)
            (CoroutineQueries.executeQuery(
                primary as MessageDatabase_Impl,
                true,
                CancellationSignal(),
                QueryCallable(this, statement, 3)
            ) as Number).toInt()
        } catch (e: Exception) {
            UALog.e(e, DaoLogMessages.UNREAD_COUNT)
            0
        }
    }

    /**
     * Finds rows whose unread flag is now 0 but differs from unread_orig, that is, messages read
     * locally since their original value was stored; no expiry filter applies here.
     */
    suspend fun getChangedReadMessages(): List<*> {
        return try {
            val statement = SqlQuery.acquire(
                0,
                "SELECT * FROM richpush WHERE unread = 0 AND unread <> unread_orig"
            )
            CoroutineQueries.executeQuery(
                primary as MessageDatabase_Impl,
                true,
                CancellationSignal(),
                QueryCallable(this, statement, 5)
            ) as List<*>
        } catch (e: Exception) {
            UALog.e(e, DaoLogMessages.CHANGED_READ_MESSAGES)
            emptyList<Any>()
        }
    }

    /**
     * Lists soft-deleted rows, which every active query above excludes.
     */
    suspend fun getDeletedMessages(): List<*> {
        return try {
            val statement = SqlQuery.acquire(0, "SELECT * FROM richpush WHERE deleted = 1")
            CoroutineQueries.executeQuery(
                primary as MessageDatabase_Impl,
                true,
                CancellationSignal(),
                QueryCallable(this, statement, 6)
            ) as List<*>
        } catch (e: Exception) {
            UALog.e(e, DaoLogMessages.DELETED_MESSAGES)
            emptyList<Any>()
        }
    }

    /**
     * Has no deletion or expiry filter, so a soft-deleted or expired message still reports true;
     * errors report false.
     */
    suspend fun messageExists(id: String?): Boolean {
        return try {
            val statement = SqlQuery.acquire(1, "SELECT EXISTS(SELECT 1 FROM richpush WHERE message_id = ?)")
            statement.bindString(1, id)
            // This is the only query here that passes false as the second argument to
            // executeQuery.
            CoroutineQueries.executeQuery(
                primary as MessageDatabase_Impl,
                false,
                CancellationSignal(),
                QueryCallable(this, statement, 7)
            ) as Boolean
        } catch (e: Exception) {
            UALog.e(e, DaoLogMessages.MESSAGE_EXISTS)
            false
        }
    }

    /**
     * The nullable cast makes "no row" and "query failed" both return null.
     */
    suspend fun getMessageById(id: String?): MessageEntity? {
        return try {
            val statement = SqlQuery.acquire(1, "SELECT * FROM richpush WHERE message_id = ?")
            statement.bindString(1, id)
            CoroutineQueries.executeQuery(
                primary as MessageDatabase_Impl,
                true,
                CancellationSignal(),
                QueryCallable(this, statement, 8)
            ) as MessageEntity?
        } catch (e: Exception) {
            UALog.e(e, DaoLogMessages.MESSAGE_BY_ID)
            null
        }
    }

    /**
     * Looks up by body URL rather than id; as with getMessageById, a missing row and an error both
     * give null.
     */
    suspend fun getMessageByBodyUrl(url: String?): MessageEntity? {
        return try {
            val statement = SqlQuery.acquire(1, "SELECT * FROM richpush WHERE message_body_url = ?")
            statement.bindString(1, url)
            CoroutineQueries.executeQuery(
                primary as MessageDatabase_Impl,
                true,
                CancellationSignal(),
                QueryCallable(this, statement, 9)
            ) as MessageEntity?
        } catch (e: Exception) {
            UALog.e(e, DaoLogMessages.MESSAGE_BY_BODY_URL)
            null
        }
    }

    /**
     * Runs the whole list through one transaction block with mode 3; an exception is logged and
     * swallowed, so the caller gets no signal that the update failed.
     */
    suspend fun updateMessages(messages: ArrayList<*>) {
        try {
            CoroutineQueries.executeTransaction(
                primary as MessageDatabase_Impl,
                true,
                TransactionBlock(3, this, messages)
            )
        } catch (e: Exception) {
            UALog.e(e, DaoLogMessages.UPDATE_MESSAGES)
        }
    }

    /**
     * Hands the set to Batcher with action mode 0; saveMessages, markMessagesRead and
     * deleteMessages differ only in this mode number and the log message.
     */
    suspend fun saveMessages(messages: Set<*>) {
        try {
            Batcher.forEachChunk(messages, BatchAction(this, messages, null, 0))
        } catch (e: Exception) {
            UALog.e(e, DaoLogMessages.SAVE_MESSAGES)
        }
    }

    /**
     * Action mode 1 of BatchAction; failures are logged, not rethrown.
     */
    suspend fun markMessagesRead(messages: Set<*>) {
        try {
            Batcher.forEachChunk(messages, BatchAction(this, messages, null, 1))
        } catch (e: Exception) {
            UALog.e(e, DaoLogMessages.MARK_MESSAGES_READ)
        }
    }

    /**
     * Action mode 2 of BatchAction; failures are logged, not rethrown.
     */
    suspend fun deleteMessages(messages: Set<*>) {
        try {
            Batcher.forEachChunk(messages, BatchAction(this, messages, null, 2))
        } catch (e: Exception) {
            UALog.e(e, DaoLogMessages.DELETE_MESSAGES)
        }
    }

    /**
     * Reads primary as Analytics, so this only works on an instance from the kind 3 constructor;
     * an error is logged with the listener attached.
     */
    fun registerListener(listener: UsageRecord) {
        try {
            val event = UsageEvent(listener)
            (primary as Analytics).addEvent(event)
        } catch (e: Exception) {
            UALog.e(e, EventLogMessage(listener, 5))
        }
    }

    /**
     * Runs ClearCallback inside a transaction; errors are logged and swallowed.
     */
    suspend fun clearMessages() {
        try {
            CoroutineQueries.executeTransaction(
                primary as MessageDatabase_Impl,
                true,
                ClearCallback(this)
            )
        } catch (e: Exception) {
            UALog.e(e, DaoLogMessages.CLEAR_MESSAGES)
        }
    }

    /** Handles the set in chunks of at most 999 items inside one transaction. */
    fun processInChunks(ids: Set<*>) {
        // Begins a transaction that is committed only if every chunk is consumed without an
        // exception; endTransaction in finally rolls back otherwise.
        val database: Database = primary as MessageDatabase_Impl
        database.beginTransaction()
        try {
            val consumer = ChunkConsumer(this, 1)
            // Copying the set into a list gives the fixed order needed to slice it by index.
            val list = ids.toList()
            // For 2500 ids, ceil(2500 / 999) gives 3 chunks; for an empty set it gives 0, and the
            // empty transaction is still marked successful.
            val chunkCount = Math.ceil(list.size.toDouble() / 999).toInt()
            for (chunk in 0 until chunkCount) {
                val start = chunk * 999
                // The end index is start plus min(remaining, 999): with 2500 ids the slices are 0
                // to 999, 999 to 1998 and 1998 to 2500, where the last has 502 items.
                consumer.accept(list.subList(start, Math.min(list.size - start, 999) + start))
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Kind 3 keeps analytics and metered usage and builds a coroutine scope from a new serial
     * dispatcher plus the job from ScopeFactory.
     */
    constructor(analytics: Analytics, meteredUsage: MeteredUsage) {
        kind = 3
        val dispatcher = SerialDispatchers.newSerialDispatcher()
        primary = analytics
        secondary = meteredUsage
        tertiary = ScopeFactory.createScope(ContextOps.plus(dispatcher, ScopeFactory.supervisorJob()))
    }

    constructor(dataStore: PreferenceStore, activityMonitor: ActivityMonitor) {
        kind = 7
        val coordinator = Coordinator(activityMonitor)
        // The stored interval is read as seconds and defaults to 0, which gives a zero display
        // interval when the key is absent.
        val displayInterval = dataStore.getLong("UAInAppMessageManagerDisplayInterval", 0L).toDuration(DurationUnit.SECONDS)
        val displayIntervalStore = DisplayIntervalCoordinator(displayInterval, activityMonitor)
        primary = dataStore
        secondary = coordinator
        tertiary = displayIntervalStore
    }

    /**
     * Kind 4 span builder: begin, setListener and setTimeout change the config in primary, and
     * getCurrentSpan hands it to the span service.
     */
    constructor(configuration: SpanConfig, spanService: SpanService, clock: Clock) {
        kind = 4
        primary = configuration
        secondary = spanService
        tertiary = clock
    }

    /**
     * The listener in tertiary is given this instance at construction, before the constructor
     * returns.
     */
    constructor(context: Application, applicationStateTracker: AppStateTracker) {
        kind = 18
        primary = context
        secondary = applicationStateTracker
        tertiary = StateListener(this, 0)
    }

    /**
     * Kind 28 lazy value: the initializer runs under the lock in secondary, and its result is
     * cached in tertiary for later calls.
     */
    fun getLazyValue(): Any? {
        val store = secondary
        // The lock object is the one created in the kind 28 constructor; on any instance whose
        // secondary is null this throws NullPointerException.
        synchronized(store!!) {
            var value = tertiary
            // A null result is indistinguishable from "not yet computed", so an initializer that
            // returns null runs again on each call; if it throws, nothing is cached.
            if (value == null) {
                value = (primary as Function0<*>).invoke()
            }
            tertiary = value
            return value
        }
    }

    /**
     * Kind 15 keeps a holder and a string; tertiary stays null.
     */
    constructor(rudderConfig: Holder, initBlock: String?) {
        kind = 15
        primary = rudderConfig
        secondary = initBlock
    }

    /**
     * Kind 16 is the Java-to-Kotlin type converter; the UpperBoundEraser in tertiary is used by
     * convertType when it erases arguments of raw types.
     */
    constructor(db: Holder, typeParameterResolver: TypeParameterResolver) {
        kind = 16
        primary = db
        secondary = typeParameterResolver
        val projectionComputer = ProjectionComputer(28)
        tertiary = UpperBoundEraser(projectionComputer)
    }

    /**
     * Passes secondary and tertiary as the two string keys to the holder's lookup; on a kind 15
     * instance tertiary is null, so null is passed as the second key.
     */
    fun lookupValue(): Tracer {
        return (primary as Holder).lookup(
            secondary as String?,
            tertiary as String?,
            TracerDefaults.DEFAULT
        ) as Tracer
    }

    /**
     * Kind 1 stores a classifier, its argument list and an optional outer instance of this class.
     */
    constructor(classifierDescriptor: ClassifierWithParameters, arguments: List<*>, outer: MessageStore?) {
        kind = 1
        primary = classifierDescriptor
        secondary = arguments
        tertiary = outer
    }

    /**
     * Layout helper: the list in primary is filled by collectMatchParentChildren, the Measure in
     * secondary is reused by every measureChild call, and the container in tertiary is laid out by
     * layoutView.
     */
    constructor(container: WidgetContainer) {
        kind = 29
        primary = ArrayList<Any?>()
        secondary = Measure()
        tertiary = container
    }

    /**
     * Each argument is null-checked before it is stored; the rewinder in primary wraps the source
     * together with the same pool that is kept in secondary.
     */
    constructor(source: SourceInputStream, parsers: ArrayList<*>, arrayPool: ArrayPool) {
        kind = 26
        Preconditions.checkNotNull(arrayPool, "Argument must not be null")
        secondary = arrayPool
        Preconditions.checkNotNull(parsers, "Argument must not be null")
        tertiary = parsers
        primary = InputStreamRewinder(source, arrayPool)
    }

    /**
     * The fresh object in secondary serves only as the lock for getLazyValue.
     */
    constructor(initializer: () -> Any?) {
        kind = 28
        primary = initializer
        secondary = Any()
    }

    /**
     * The frame callback receives this instance so it can read the coordinator and choreographer
     * stored here.
     */
    constructor(coordinator: Coordinator) {
        kind = 11
        kind = 11
        primary = coordinator
        secondary = Choreographer.getInstance()
        tertiary = FrameCallback(this)
    }

    /**
     * Only kinds 12, 14 and 24 get their own setup; any other kind, including 0, gets an int map,
     * a scatter set and a registry.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            12 -> tertiary = IndexedRegistry(21)
            14 -> {
                primary = WeakHashMap<Any?, Any?>()
                secondary = WeakHashMap<Any?, Any?>()
                tertiary = WeakHashMap<Any?, Any?>()
            }
            24 -> {
                // Kind 24 starts with an empty thread map, and secondary is the lock that
                // setThreadValue uses to publish new maps.
                primary = AtomicReference<Any?>(ThreadIds.EMPTY)
                secondary = Any()
            }
            else -> {
                primary = MutableIntMap(16)
                secondary = MutableScatterSet()
                tertiary = IndexedRegistry(21)
            }
        }
    }

    /**
     * Built by fromKeyset: secondary holds one entry per key in keyset order, with null where a
     * key could not be parsed, and getPrimitive reads it by index.
     */
    constructor(keyset: Keyset, entries: List<*>) {
        kind = 20
        primary = keyset
        secondary = entries
        tertiary = MonitoringAnnotations.EMPTY
    }

    /**
     * Kind 21 stores the TLS version set first because getTlsVersionNames reads primary while the
     * socket factory is built.
     */
    constructor(tlsVersions: EnumSet<*>) {
        kind = 21
        primary = tlsVersions
        try {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // Initialising with a null KeyStore makes the factory use the platform default trust
            // store.
            factory.init(null as KeyStore?)
            val trustManagers = factory.trustManagers
            // Exactly one X509TrustManager is required; any other result throws
            // IllegalStateException, which the catch clauses below do not handle, so it reaches
            // the caller.
            if (trustManagers.size == 1 && trustManagers[0] is X509TrustManager) {
                secondary = trustManagers[0] as X509TrustManager
                tertiary = TlsSocketFactory(getTlsVersionNames())
            } else {
                val message = "Unexpected default trust managers:" + Arrays.toString(trustManagers)
                throw IllegalStateException(message)
            }
        } catch (e: KeyStoreException) {
            // For the three caught exceptions the stack trace is printed and the constructor
            // returns with secondary and tertiary still null.
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: KeyManagementException) {
            e.printStackTrace()
        }
    }

    /**
     * Kind 5 keeps a resolver, a class finder and an empty concurrent map in tertiary.
     */
    constructor(callback: Resolver, nameResolver: ClassFinder) {
        kind = 5
        primary = callback
        secondary = nameResolver
        tertiary = ConcurrentHashMap<Any, Any>()
    }

    /**
     * Applies column as the node's width and width as its height, then lays out the stored
     * container with row as its pass.
     */
    fun layoutView(node: WidgetContainer, row: Int, column: Int, width: Int) {
        val left = node.minWidth
        val top = node.minHeight
        // The minimum sizes are cleared while the new size is set and then put back, with any
        // negative minimum raised to 0; for example, a minimum width of -5 is restored as 0.
        node.minWidth = 0
        node.minHeight = 0
        node.setWidth(column)
        node.setHeight(width)
        node.minWidth = if (left < 0) 0 else left
        node.minHeight = if (top < 0) 0 else top
        val container = tertiary as WidgetContainer
        container.pass = row
        container.layout()
    }

    /**
     * Copies the widget's behaviours and size into the shared Measure, lets the measurer fill in
     * the results, and writes them back onto the widget; because the Measure is shared, calls must
     * not overlap.
     */
    fun measureChild(row: Int, widget: Widget, measure: Measurer): Boolean {
        val measurer = secondary as Measure
        val left = widget.listDimensionBehaviors
        val top = widget.resolvedMatchConstraintDefault
        measurer.horizontalBehavior = left[0]
        measurer.verticalBehavior = left[1]
        measurer.horizontalDimension = widget.getWidth()
        measurer.verticalDimension = widget.getHeight()
        measurer.measuredNeedsSolverPass = false
        measurer.measureStrategy = row
        // Behaviour code 3 on an axis, combined with a positive dimension ratio, marks that axis
        // as ratio-sized.
        val widthSpecEqual = measurer.horizontalBehavior == 3
        val heightSpecEqual = measurer.verticalBehavior == 3
        val widthFixed = widthSpecEqual && widget.dimensionRatio > 0.0f
        val heightFixed = heightSpecEqual && widget.dimensionRatio > 0.0f
        // With behaviour 3, ratio 1.5 and resolved default 4 on the horizontal axis, the
        // horizontal behaviour becomes 1 before measuring; the widget's own lists are not changed.
        if (widthFixed && top[0] == 4) {
            measurer.horizontalBehavior = 1
        }
        if (heightFixed && top[1] == 4) {
            measurer.verticalBehavior = 1
        }
        measure.measure(widget, measurer)
        widget.setWidth(measurer.measuredWidth)
        widget.setHeight(measurer.measuredHeight)
        widget.hasBaseline = measurer.measuredHasBaseline
        widget.setBaselineDistance(measurer.measuredBaseline)
        // The strategy is reset so the next caller does not inherit this call's row value.
        measurer.measureStrategy = 0
        // True means the measurer asked for another solver pass.
        return measurer.measuredNeedsSolverPass
    }

    /**
     * Rebuilds the list in primary with the children whose horizontal or vertical behaviour is 3;
     * it is cleared first so repeated calls do not pile up entries.
     */
    fun collectMatchParentChildren(rootNode: WidgetContainer) {
        val list = primary as ArrayList<Any?>
        list.clear()
        val size = rootNode.children.size
        for (i in 0 until size) {
            val child = rootNode.children.get(i) as Widget
            val sizePolicy = child.listDimensionBehaviors
            val parentMatchWidth = sizePolicy[0] == 3
            val parentMatchHeight = sizePolicy[1] == 3
            if (parentMatchWidth || parentMatchHeight) {
                list.add(child)
            }
        }
        // The dependency graph is marked for rebuild on every call, even when no child matched.
        rootNode.dependencyGraph.needsBuild = true
    }

    /**
     * Schedules an upload job whose id is a checksum of the package, backend, priority and extras,
     * so the same transport context always maps to the same job id.
     */
    fun schedule(transportContext: TransportContext, attemptNumber: Int, force: Boolean) {
        val config = tertiary as SchedulerConfig
        val context = primary as Context
        val serviceComponent = ComponentName(context, JobInfoSchedulerService::class.java)
        val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler
        val checksum = Adler32()
        checksum.update(context.packageName.toByteArray(Charset.forName("UTF-8")))
        val backendName = transportContext.backendName
        checksum.update(backendName.toByteArray(Charset.forName("UTF-8")))
        // A 4-byte buffer holds the priority as a big-endian int; priority 2 adds the bytes 00 00
        // 00 02 to the checksum.
        val buffer = ByteBuffer.allocate(4)
        val priority = transportContext.priority
        checksum.update(buffer.putInt(PriorityMapping.toInt(priority)).array())
        val extras = transportContext.extras
        if (extras != null) {
            checksum.update(extras)
        }
        // Adler32 yields an unsigned 32-bit value, so values above 2147483647 become negative job
        // ids after toInt.
        val jobId = checksum.value.toInt()
        // Unless forced, a pending job with the same id and an attempt number at least as high
        // makes this call do nothing.
        if (!force) {
            for (info in jobScheduler.allPendingJobs) {
                val attempt = info.extras.getInt("attemptNumber")
                if (info.id == jobId) {
                    if (attempt >= attemptNumber) {
                        Logging.debug("JobInfoScheduler", "Upload for context %s is already scheduled. Returning...", transportContext)
                        return
                    }
                    // Only the first job with a matching id is checked; if its attempt is lower,
                    // the loop stops and a new job is built.
                    break
                }
            }
        }
        // The backend's next allowed request time comes from the event store, keyed by backend
        // name and the priority as a decimal string.
        val cursor = (secondary as SqliteEventStore).getDb()
            .rawQuery(
                "SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? and priority = ?",
                arrayOf(backendName, PriorityMapping.toInt(priority).toString())
            )
        val nextCallTime: Long
        try {
            // A context with no stored row uses 0, and the cursor is closed even if reading fails.
            nextCallTime = if (cursor.moveToNext()) cursor.getLong(0) else 0L
        } finally {
            cursor.close()
        }
        val builder = JobInfo.Builder(jobId, serviceComponent)
        // The delay depends on priority, the stored next-call time and the attempt number; the
        // same call is repeated below for the log line.
        builder.setMinimumLatency(config.getScheduleDelay(priority, nextCallTime, attemptNumber))
        val flags = (config.configs.get(priority) as ConfigValue).flags
        if (flags.contains(SchedulerFlag.NETWORK_UNMETERED)) {
            // Network type 2 is requested when the unmetered flag is set, and 1 otherwise.
            builder.setRequiredNetworkType(2)
        } else {
            builder.setRequiredNetworkType(1)
        }
        if (flags.contains(SchedulerFlag.DEVICE_CHARGING)) {
            builder.setRequiresCharging(true)
        }
        if (flags.contains(SchedulerFlag.DEVICE_IDLE)) {
            builder.setRequiresDeviceIdle(true)
        }
        // The extras bundle carries everything needed to rebuild the transport context when the
        // job runs; the raw extras bytes are stored as Base64 with default flags.
        val bundle = PersistableBundle()
        bundle.putInt("attemptNumber", attemptNumber)
        bundle.putString("backendName", backendName)
        bundle.putInt("priority", PriorityMapping.toInt(priority))
        if (extras != null) {
            bundle.putString("extras", Base64.encodeToString(extras, 0))
        }
        builder.setExtras(bundle)
        val args = arrayOf<Any?>(
            transportContext,
            jobId,
            config.getScheduleDelay(priority, nextCallTime, attemptNumber),
            nextCallTime,
            attemptNumber
        )
        val tag = "TRuntime." + "JobInfoScheduler"
        // Level 3 is Log.DEBUG, so the format string is only built when debug logging is on for
        // this tag.
        if (Log.isLoggable(tag, 3)) {
            Log.d(
                tag,
                String.format(
                    "Scheduling upload for context %s with jobId=%d in %dms(Backend next call timestamp %d). Attempt %d",
                    *args
                )
            )
        }
        // Scheduling with an id that is already pending replaces that job, which is why the
        // same-id check above stops early.
        jobScheduler.schedule(builder.build())
    }

    /**
     * A primitive component other than void gives a primitive array type; any other component is
     * converted first and wrapped in a generic array type.
     */
    fun transformArrayType(arrayType: ArrayJavaType, attributes: JavaTypeAttributes, isVararg: Boolean): UnwrappedType {
        val db = primary as Holder
        val components = db.first as ResolverComponents
        val isForAnnotation = attributes.isForAnnotationParameter
        val componentType = arrayType.componentType
        val primitiveComponent = componentType as? PrimitiveJavaType
        val primitiveType = if (primitiveComponent != null && primitiveComponent.type != Void.TYPE) {
            JvmPrimitiveType.get(primitiveComponent.type.name).primitiveType
        } else {
            null
        }
        // The array's own Java annotations are loaded lazily and merged with any annotations
        // already on the built-in array type.
        val annotations = LazyJavaAnnotations(db, arrayType, true)
        if (primitiveType != null) {
            val arrayKotlinType = components.module.builtIns.getPrimitiveArrayKotlinType(primitiveType)
            val merged = Utilities.replaceAnnotations(
                arrayKotlinType,
                CompositeAnnotations(arrayOf<Annotations>(arrayKotlinType.annotations, annotations))
            )
            val simpleType = merged as SimpleType
            // Annotation parameters get a single, non-flexible type; elsewhere the result is
            // flexible, from the array type to its nullable form.
            if (isForAnnotation) {
                return simpleType
            }
            return TypeFactory.flexibleType(simpleType, simpleType.makeNullableAsSpecified(true))
        }
        // The element is converted with fresh attributes that keep only the annotation-parameter
        // flag from the caller.
        val elementType = transformJavaType(componentType, AttributeFactory.create(2, isForAnnotation, null, 6))
        if (isForAnnotation) {
            // In annotation parameters a vararg array uses variance 3 and any other array uses
            // variance 1.
            val variance = if (isVararg) 3 else 1
            return components.module.builtIns.getArrayType(variance, elementType, annotations)
        }
        // Outside annotations the bounds differ in both variance, 1 below and 3 above, and
        // nullability.
        return TypeFactory.flexibleType(
            components.module.builtIns.getArrayType(1, elementType, annotations),
            components.module.builtIns.getArrayType(3, elementType, annotations).makeNullableAsSpecified(true)
        )
    }

    /**
     * Dispatches on the Java type's shape; null and unbounded wildcards both give the module's
     * default bound, and any shape not listed throws UnsupportedOperationException.
     */
    fun transformJavaType(javaType: JavaType?, attributes: JavaTypeAttributes): KotlinType {
        val components = (primary as Holder).first as ResolverComponents
        if (javaType is PrimitiveJavaType) {
            val type = javaType.type
            // void has no primitive mapping, so it falls through to the Unit type.
            val primitiveType = if (type != Void.TYPE) JvmPrimitiveType.get(type.name).primitiveType else null
            return if (primitiveType != null) {
                components.module.builtIns.getPrimitiveKotlinType(primitiveType)
            } else {
                components.module.builtIns.unitType
            }
        }
        if (javaType is ClassifierJavaType) {
            // A flexible pair is needed unless the type is an annotation parameter or
            // howThisTypeIsUsed is 1.
            val useFlexible = !attributes.isForAnnotationParameter && attributes.howThisTypeIsUsed != 1
            val reflectType = javaType.reflectType
            val isRaw = javaType.isRaw
            val errorKind = ErrorTypeKind.UNRESOLVED_JAVA_CLASS
            // A single conversion is enough only when the type is neither raw nor flexible; a null
            // conversion becomes an unresolved-class error type named after the reflected type.
            if (!isRaw && !useFlexible) {
                return convertType(javaType, attributes, null)
                    ?: ErrorUtils.createErrorType(errorKind, reflectType.toString())
            }
            // The lower bound is built first with flexibility 3 and then passed to the upper-bound
            // conversion with flexibility 2, which can reuse it; reversing the order would lose
            // that reuse.
            val lower = convertType(javaType, attributes.withFlexibility(3), null)
                ?: return ErrorUtils.createErrorType(errorKind, reflectType.toString())
            val upper = convertType(javaType, attributes.withFlexibility(2), lower)
                ?: return ErrorUtils.createErrorType(errorKind, reflectType.toString())
            // Raw types keep both bounds in a RawType, while other types get a plain flexible
            // type.
            return if (isRaw) RawType(lower, upper) else TypeFactory.flexibleType(lower, upper)
        }
        if (javaType is ArrayJavaType) {
            return transformArrayType(javaType, attributes, false)
        }
        if (javaType is WildcardJavaType) {
            val bound = javaType.bound
            if (bound != null) {
                return transformJavaType(bound, attributes)
            }
            return components.module.builtIns.defaultBound
        }
        if (javaType != null) {
            throw UnsupportedOperationException("Unsupported type: $javaType")
        }
        return components.module.builtIns.defaultBound
    }

    /**
     * Resolves the classifier to a type constructor, then builds its argument projections; it
     * returns null only when a type parameter cannot be resolved, and transformJavaType turns that
     * into an error type.
     */
    fun convertType(
        type: ClassifierJavaType,
        annotations: JavaTypeAttributes,
        previous: SimpleType?
    ): SimpleType? {
        val attrs = annotations.howThisTypeIsUsed
        val mode = annotations.flexibility
        val writeOnly = annotations.isForAnnotationParameter
        val db = primary as Holder
        val postLoadTypes = db.first as ResolverComponents
        // An existing lower bound lends its attributes to the upper bound, so both share the same
        // annotations.
        val base = previous?.attributes
            ?: AttributeConversions.toDefaultAttributes(LazyJavaAnnotations(db, type, false))
        val classifier =
            type.classifier ?: throw UnsupportedOperationException("Type not found: " + type.reflectType)
        val baseKt =
            if (classifier is JavaClassImpl) {
                val java = classifier.fqName
                var descriptor: ClassDescriptor?
                if (writeOnly && java == JavaNames.JAVA_LANG_CLASS) {
                    val reflectionTypes = postLoadTypes.reflectionTypes
                    val property = ReflectionTypes.PROPERTIES[0]
                    val className = Name.identifier(StringCase.capitalize(property.name))
                    val lookupResult = (reflectionTypes.scope.value as MemberScope).getContributedClassifier(
                        className,
                        LookupLocation.FROM_REFLECTION
                    )
                    descriptor = lookupResult as? ClassDescriptor
                    if (descriptor == null) {
                        descriptor = reflectionTypes.notFoundClasses.getClass(
                            ClassId(ReflectNames.KOTLIN_REFLECT, className),
                            listOf(1)
                        )
                    }
                } else {
                    // Java classes with a Kotlin built-in counterpart map to that class; read-only
                    // collection classes may then be switched to their mutable form.
                    descriptor = JavaToKotlinMapper.mapJavaToKotlin(java, postLoadTypes.module.builtIns)
                    if (descriptor != null) {
                        val mapping = ClassMappings.readOnlyToMutable
                        if (mapping.containsKey(DescriptorUtils.getFqName(descriptor))) {
                            // With flexibility 3 or howThisTypeIsUsed 1 the mutable form is always
                            // used; otherwise only when the last argument is a bounded wildcard
                            // whose first reflected upper bound is Object and the mutable class's
                            // last parameter has a variance other than 0 or 3.
                            if (mode != 3 && attrs != 1) {
                                val wildcard = type.typeArguments.lastOrNull() as? WildcardJavaType
                                if (wildcard != null && wildcard.bound != null) {
                                    if (wildcard.reflectType.upperBounds.firstOrNull() == Any::class.java) {
                                        val mutableCounterpart = mapping.get(DescriptorUtils.getFqName(descriptor)) as FqName?
                                            ?: throw IllegalArgumentException("Given class $descriptor is not a read-only collection")
                                        val parameters = DescriptorBuiltIns.builtIns(descriptor)
                                            .getBuiltInClassByFqName(mutableCounterpart)
                                            .typeConstructor
                                            .parameters
                                        val bound = parameters.lastOrNull()
                                        if (bound != null) {
                                            val variance = bound.variance
                                            if (variance != 0 && variance != 3) {
                                                descriptor = JavaToKotlinMapper.convertReadOnlyToMutable(descriptor)
                                            }
                                        }
                                    }
                                }
                            } else {
                                descriptor = JavaToKotlinMapper.convertReadOnlyToMutable(descriptor)
                            }
                        }
                    }
                }
                // Classes without a built-in mapping are resolved through the module's class
                // resolver, and an unresolved class throws rather than returning null.
                if (descriptor == null) {
                    descriptor = postLoadTypes.moduleClassResolver.resolver.resolveClass(classifier)
                }
                descriptor?.typeConstructor
                    ?: throw UnsupportedOperationException("Type not found: " + type.reflectType)
            } else if (classifier is JavaTypeParameterImpl) {
                (secondary as TypeParameterResolver).resolveTypeParameter(classifier)?.typeConstructor
            } else {
                throw IllegalStateException("Unknown classifier kind: $classifier")
            }
        if (baseKt == null) {
            return null
        }

        // The simple type is made nullable only when flexibility is not 3, it is not an annotation
        // parameter and howThisTypeIsUsed is not 1, so a lower bound built with flexibility 3 is
        // never nullable.
        val newFlexibility = !(mode == 3 || writeOnly || attrs == 1)
        // When the upper bound has the same constructor as the lower and the type is not raw, the
        // lower bound made nullable is returned without rebuilding its arguments.
        if (previous?.constructor == baseKt && !type.isRaw && newFlexibility) {
            return previous!!.makeNullableAsSpecified(true)
        }

        // A raw type, or a generic class used with no arguments, gets each parameter erased
        // instead of taking arguments from the source.
        val hasNonNullableTypeParameters =
            type.isRaw || (type.typeArguments.isEmpty() && baseKt.parameters.isNotEmpty())
        val parameters = baseKt.parameters
        val arguments = if (hasNonNullableTypeParameters) {
            parameters.map { parameter ->
                if (Utilities.hasRecursiveBounds(parameter, null, annotations.visitedTypeParameters)) {
                    StarProjections.makeStarProjection(parameter, annotations)
                } else {
                    val storageManager = postLoadTypes.storageManager
                    val computation = ErasedProjectionComputation(this, parameter, annotations, baseKt, type, 0)
                    val lazyType = LazyWrappedType(storageManager, computation)
                    ProjectionComputer.computeProjection(
                        parameter,
                        JavaTypeAttributes.copy(annotations, 0, type.isRaw, null, null, 59),
                        tertiary as UpperBoundEraser,
                        lazyType
                    )
                }
            }
        } else if (parameters.size == type.typeArguments.size) {
            // When the counts match, arguments pair with parameters by position.
            type.typeArguments.withIndex().map { (index, argument) ->
                val parameter = parameters[index]
                val attributes = AttributeFactory.create(2, false, null, 7)
                if (argument is WildcardJavaType) {
                    val star = argument.bound
                    // A wildcard's first reflected upper bound is Object for a super bound and the
                    // bound type for an extends bound, so extends gives variance 3 and super gives
                    // 2.
                    val isStrictlyOutProjection =
                        argument.reflectType.upperBounds.firstOrNull() != Any::class.java
                    val actualVariance = if (isStrictlyOutProjection) 3 else 2
                    // A bounded wildcard becomes a projection only when the parameter's variance
                    // is 1 or equals the wildcard's; any other wildcard becomes a star projection.
                    if (star != null && (parameter.variance == 1 || actualVariance == parameter.variance)) {
                        if (argument.bound == null) {
                            throw IllegalArgumentException("Nullability annotations on unbounded wildcards aren't supported")
                        }
                        // Only nullability annotations on the wildcard are carried onto the
                        // converted bound, merged with the bound's own annotations.
                        val nullability = LazyJavaAnnotations(db, argument, false).firstOrNull { annotation ->
                            NullabilityAnnotations.NAMES.any { name -> annotation.fqName == name }
                        }
                        var typeProjection = transformJavaType(star, AttributeFactory.create(2, false, null, 7))
                        if (nullability != null) {
                            val merged = typeProjection.annotations + nullability
                            typeProjection = Utilities.replaceAnnotations(
                                typeProjection,
                                if (merged.isEmpty()) AnnotationsConstants.EMPTY else CompositeAnnotations(merged, 0)
                            )
                        }
                        Utilities.createProjection(typeProjection, actualVariance, parameter)
                    } else {
                        StarProjections.makeStarProjection(parameter, attributes)
                    }
                } else {
                    // Arguments that are not wildcards are converted and projected with variance
                    // 1.
                    TypeProjectionImpl(1, transformJavaType(argument, attributes))
                }
            }.toList()
        } else {
            // When argument and parameter counts differ, every parameter gets an error type named
            // after that parameter.
            parameters.map { parameter ->
                val errorType = ErrorUtils.createErrorType(
                    ErrorTypeKind.MISSED_TYPE_ARGUMENT_FOR_TYPE_PARAMETER,
                    parameter.name.asString()
                )
                TypeProjectionImpl(1, errorType)
            }.toList()
        }
        return TypeFactory.simpleType(arguments, base, baseKt, newFlexibility)
    }

    /**
     * Returns the first numeric value of the row as a Long; a null row or a row with no number
     * gives 0.
     */
    override fun evaluate(link: Row?, context: EvaluationContext): Any {
        val numeric = if (link != null) NumericValues.firstNumeric(link) else null
        val longValue = if (numeric != null) numeric.value.toLong() else 0L
        return longValue
    }

    /**
     * Matches when the formatted field value equals the expected string and the predicate in
     * tertiary accepts the record; the predicate runs only if the strings are equal.
     */
    override fun match(record: Record, context: EvaluationContext): Row? {
        val field = primary as FieldReference
        if (field.format(record.valueAt(field.path as List<*>)) == secondary as String? &&
            (tertiary as Function1<Any?, *>).invoke(record) as Boolean
        ) {
            val column = Column(1, null, 2)
            // A match yields a one-column, one-row result holding the number 1.
            return Row(listOf(column), Values(listOf(Value(NumberLiteral(1L)))))
        }
        return null
    }

    @Throws(IOException::class)
    fun encode(stream: ByteArrayOutputStream, value: Any?) {
        val encoders = primary as HashMap<*, *>
        // The encoder context is created before the null check, so a null value still builds a
        // context but writes nothing.
        val context = EncoderContext(stream, encoders, secondary as HashMap<*, *>, tertiary as ObjectEncoder?)
        if (value == null) {
            return
        }
        // Lookup uses the exact runtime class, so an encoder registered only for a superclass or
        // interface is not found.
        val encoder: Encoder? = encoders.get(value.javaClass) as ObjectEncoder?
        if (encoder == null) {
            throw EncodingException("No encoder for " + value.javaClass.toString())
        }
        encoder.encode(value, context)
    }

    override fun begin(): SpanBuilder {
        (primary as SpanConfig).setNoParent()
        return this
    }

    /**
     * The main thread stores its value in tertiary without locking; other threads update a map
     * keyed by thread id under the lock in secondary.
     */
    fun setThreadValue(value: Any?) {
        val key = ThreadIds.currentThreadId()
        if (key == MainThread.ID) {
            tertiary = value
            return
        }
        synchronized(secondary!!) {
            val map = (primary as AtomicReference<*>).get() as ThreadMap
            val index = map.find(key)
            // An existing entry for the thread is overwritten in place.
            if (index >= 0) {
                map.values[index] = value
                return
            }
            (primary as AtomicReference<Any?>).set(map.newWith(key, value))
        }
    }

    /**
     * Checks that parameters and key material are present, that the material length equals the
     * configured key size, and that an id requirement exists exactly when the variant uses a
     * prefix.
     */
    @Throws(GeneralSecurityException::class)
    fun buildGcmSivParameters(): AesGcmSivKey {
        val key = primary as AesGcmSivParameters?
        val keyingMaterial = secondary as Container?

        if (key == null || keyingMaterial == null) {
            throw GeneralSecurityException("Cannot build without parameters and/or key material")
        }
        if (key.keySizeBytes != (keyingMaterial.content as Bytes).data.size) {
            throw GeneralSecurityException("Key size mismatch")
        }
        val n = key.variant
        // Any prefixed variant needs an id in tertiary; the no-prefix variant must have none.
        if (n != Variant.GCM_SIV_NO_PREFIX && tertiary as Int? == null) {
            throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
        }
        if (n == Variant.GCM_SIV_NO_PREFIX && tertiary as Int? != null) {
            throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
        }
        // Prefixed variants produce 5 bytes, a marker byte and the big-endian id: id 0x01020304
        // gives 00 01 02 03 04 for the crunchy variant and 01 01 02 03 04 for the tink variant.
        when (n) {
            Variant.GCM_SIV_NO_PREFIX -> Bytes.copyFrom(ByteArray(0))

            Variant.GCM_SIV_CRUNCHY -> Bytes.copyFrom(
                ByteBuffer.allocate(5)
                    .put(0.toByte())
                    .putInt(tertiary as Int)
                    .array()
            )

            Variant.GCM_SIV_TINK -> Bytes.copyFrom(
                ByteBuffer.allocate(5)
                    .put(1.toByte())
                    .putInt(tertiary as Int)
                    .array()
            )

            else -> throw IllegalStateException("Unknown AesGcmSivParameters.Variant: " + (primary as AesGcmSivParameters).variant)
        }
        return AesGcmSivKey()
    }

    /**
     * Applies the same checks and 5-byte prefix layout as buildGcmSivParameters, with the EAX
     * variants in place of the GCM-SIV ones.
     */
    @Throws(GeneralSecurityException::class)
    fun buildEaxParameters(): AesEaxKey {
        val key = primary as AesEaxParameters?
        val keyingMaterial = secondary as Container?
        if (key == null || keyingMaterial == null) {
            throw GeneralSecurityException("Cannot build without parameters and/or key material")
        } else if (key.keySizeBytes != (keyingMaterial.content as Bytes).data.size) {
            throw GeneralSecurityException("Key size mismatch")
        }
        val n = key.variant
        // As with GCM-SIV, a prefixed variant without an id is rejected before any prefix is
        // built.
        if (n != Variant.EAX_NO_PREFIX) {
            if (tertiary as Int? == null) {
                throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
            }
        }
        if (n == Variant.EAX_NO_PREFIX) {
            if (tertiary as Int? != null) {
                throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
            }
        }
        if (n == Variant.EAX_NO_PREFIX) {
            Bytes.copyFrom(ByteArray(0))
        } else if (n == Variant.EAX_CRUNCHY) {
            Bytes.copyFrom(
                ByteBuffer.allocate(5)
                    .put(0.toByte())
                    .putInt(tertiary as Int)
                    .array()
            )
        } else if (n == Variant.EAX_TINK) {
            Bytes.copyFrom(
                ByteBuffer.allocate(5)
                    .put(1.toByte())
                    .putInt(tertiary as Int)
                    .array()
            )
        } else {
            throw IllegalStateException("Unknown AesEaxParameters.Variant: " + (primary as AesEaxParameters).variant)
        }
        return AesEaxKey()
    }

    /**
     * Validates the keyset in primary, builds a primitive for each enabled key, and wraps the
     * resulting set with the wrapper registered for clazz.
     */
    @Throws(GeneralSecurityException::class)
    fun getPrimitive(clazz: Class<*>): Any? {
        var primitiveClass: Class<*>? = null
        // An exception from the lookup is ignored and then reported the same way as a missing
        // wrapper.
        try {
            primitiveClass = j_2.b.a(clazz)
        } catch (e: GeneralSecurityException) {
        }
        if (primitiveClass == null) {
            throw GeneralSecurityException("No wrapper found for " + clazz.name)
        }
        // The entries list matches the keyset's key order one to one, since fromKeyset adds
        // exactly one entry, possibly null, per key.
        val keys = secondary as List<*>
        val primaryKeyId = primary as Keyset
        // Check the validity of the key set.
        var hasPrimary = false
        var allPublic = true
        var num = 0
        run {
            val keyId = primaryKeyId.primaryKeyId
            for (keyProto in primaryKeyId.keyList) {
                // Keys that are not enabled are skipped entirely and count neither toward the
                // total nor as primary.
                if (keyProto.status != KeyStatus.ENABLED) {
                    continue
                }
                if (!keyProto.hasKeyData()) {
                    throw GeneralSecurityException(
                        String.format("key %d has no key data", keyProto.keyId)
                    )
                }
                if (keyProto.outputPrefixType == OutputPrefixType.UNKNOWN_PREFIX) {
                    throw GeneralSecurityException(
                        String.format("key %d has unknown prefix", keyProto.keyId)
                    )
                }
                if (keyProto.status == KeyStatus.UNKNOWN_STATUS) {
                    throw GeneralSecurityException(
                        String.format("key %d has unknown status", keyProto.keyId)
                    )
                }
                // The primary id may appear on only one enabled key; a second match throws.
                if (keyProto.keyId == keyId) {
                    if (hasPrimary) {
                        throw GeneralSecurityException("keyset contains multiple primary keys")
                    }
                    hasPrimary = true
                }
                if (keyProto.keyData.keyMaterialType != KeyMaterialType.ASYMMETRIC_PUBLIC) {
                    allPublic = false
                }
                num++
            }
        }
        if (num == 0) {
            throw GeneralSecurityException("keyset must contain at least one ENABLED key")
        }
        // A keyset with no enabled primary is accepted only if every enabled key is public
        // asymmetric material.
        if (!hasPrimary && !allPublic) {
            throw GeneralSecurityException("keyset doesn't contain a valid primary key")
        }
        val builder = Holder(primitiveClass)
        val monitoringClient = tertiary as MonitoringAnnotations?
        if (builder.second as ConcurrentHashMap<*, *>? == null) {
            throw IllegalStateException("setAnnotations cannot be called after build")
        }
        // The monitoring annotations from tertiary are attached before any entry is added.
        builder.fifth = monitoringClient

        // The second loop walks keys by index so that entry i in secondary lines up with key i.
        for (i in 0 until primaryKeyId.keyCount) {
            val keyProto = primaryKeyId.getKey(i)
            if (keyProto.status != KeyStatus.ENABLED) {
                continue
            }

            var key: Any?
            try {
                val keyData = keyProto.keyData
                key = Registry.getPrimitive(keyData.typeUrl, keyData.value, primitiveClass)
            } catch (e: GeneralSecurityException) {
                // Only the "no key manager" and "not supported" errors are tolerated, leaving this
                // route null; any other error aborts the whole call.
                if (!e.message!!.contains("No key manager found for key type ")
                    && !e.message!!.contains(" not supported by key manager of type ")
                ) {
                    throw e
                }
                key = null
            }

            var primitive: Any?
            if (keys.get(i) != null) {
                val fullKey = (keys.get(i) as KeyEntry).key
                try {
                    primitive = Registry.getFullPrimitive(fullKey, primitiveClass)
                } catch (e: GeneralSecurityException) {
                    primitive = null
                }
            } else {
                primitive = null
            }

            // Each enabled key needs at least one of the two routes to produce a primitive.
            if (primitive == null && key == null) {
                throw GeneralSecurityException(
                    "Unable to get primitive "
                            + primitiveClass
                            + " for key of type "
                            + keyProto.keyData.typeUrl
                )
            }
            // The last argument marks the entry whose key id equals the keyset's primary id.
            builder.addEntry(primitive, key, keyProto, keyProto.keyId == primaryKeyId.primaryKeyId)
        }
        val primitives = builder.second as ConcurrentHashMap<*, *>?
        if (primitives == null) {
            throw IllegalStateException("build cannot be called twice")
        }
        val inputClass = builder.first as Class<*>
        val primitiveSet = PrimitiveSet(
            primitives,
            builder.third as ArrayList<*>?,
            builder.fourth as PrimaryEntry?,
            builder.fifth as MonitoringAnnotations?,
            inputClass
        )
        // Clearing this map marks the builder as built, which is what the "cannot be called twice"
        // check tests.
        builder.second = null
        val wrappers = (j_2.b.a.get() as p_2).b
        if (!wrappers.containsKey(clazz)) {
            throw GeneralSecurityException(Messages.describe(clazz, "No wrapper found for "))
        }
        val wrapper = wrappers.get(clazz) as PrimitiveWrapper
        // The wrapper must accept exactly the primitive class the set was built for.
        if (!inputClass.equals(wrapper.inputPrimitiveClass) || !wrapper.inputPrimitiveClass.equals(inputClass)) {
            throw GeneralSecurityException("Input primitive type of the wrapper doesn't match the type of primitives in the provided PrimitiveSet")
        }
        return wrapper.wrap(primitiveSet)
    }

    /**
     * The accumulator starts as the pair stored in primary.
     */
    override fun initial(): Any? = primary as Pair<*, *>

    /**
     * Records the parent context on the config and forwards it to the delegate builder, so both
     * see the same parent.
     */
    override fun setListener(recorder: TraceContext): SpanBuilder {
        val config = primary as SpanConfig
        config.parentContext = recorder
        (config.delegate as SpanBuilder).setListener(recorder)
        return this
    }

    override fun setTimeout(timeout: Long): SpanBuilder {
        (primary as SpanConfig).startTimeMs = TimeUnit.MILLISECONDS.toMillis(timeout)
        return this
    }

    /**
     * Combines the pairs component-wise: firsts through the reducer of secondary, seconds through
     * that of tertiary; with summing reducers, (1, 2) and (3, 4) give (4, 6).
     */
    override fun combine(accumulator: Any?, value: Any?): Any {
        val right = value as Pair<*, *>
        val left = accumulator as Pair<*, *>
        return Pair(
            (secondary as ReducerSource).reducer.combine(left.first, right.first),
            (tertiary as ReducerSource).reducer.combine(left.second, right.second)
        )
    }

    override fun getCurrentSpan(): Span {
        val span = (secondary as SpanService).createSpan(primary as SpanConfig)
        // A span that cannot be created or refuses to start gives the shared invalid span instead
        // of null.
        if (span != null && (span as SpanImpl).start(null)) {
            return SpanAdapter(span, tertiary as Clock)
        }
        return PropagatedSpan.INVALID
    }

    override fun resetBuffer() {
        val buffer = (primary as InputStreamRewinder).K as RecyclableInputStream
        // Sets the mark limit to the buffer's current size while holding the stream's lock.
        synchronized(buffer) { buffer.markLimit = buffer.buf.size }
    }

    @Throws(IOException::class)
    override fun readCount(): Int {
        // The stream is reset before parsing so each read starts from the marked position,
        // whatever an earlier read consumed; the value returned is the orientation found by the
        // parsers.
        val parsers = tertiary as List<*>
        val source = (primary as InputStreamRewinder).K as RecyclableInputStream
        source.reset()
        return Utilities.getOrientation(parsers, source, secondary as ArrayPool)
    }

    @Throws(IOException::class)
    override fun getImageType(): ImageType {
        val parsers = tertiary as List<*>
        val source = (primary as InputStreamRewinder).K as RecyclableInputStream
        // Same reset-then-parse pattern as readCount, returning the detected image type.
        source.reset()
        return Utilities.getImageType(parsers, source, secondary as ArrayPool)
    }

    override fun decodeBitmap(options: BitmapFactory.Options): Bitmap? {
        val source = (primary as InputStreamRewinder).K as RecyclableInputStream
        source.reset()
        // BitmapFactory returns null when the data cannot be decoded.
        return BitmapFactory.decodeStream(source, null, options)
    }

    /**
     * Only kinds 19 and 24 have their own branches; every other kind expects providers for a
     * context, an event store and a scheduler config in the three slots.
     */
    override fun get(): Any? = when (kind) {
        19 -> {
            // Both clocks are created with the same argument, 14.
            val eventClock = EventClock(14)
            val uptimeClock = UptimeClock(14)
            val scheduler = (primary as Holder).get() as Scheduler
            val uploader = (secondary as UploaderProvider).get() as Uploader
            val initializer = (tertiary as PrimitiveSet).get() as WorkInitializer
            TransportRuntime(eventClock, uptimeClock, scheduler, uploader, initializer)
        }

        24 -> {
            val key = ThreadIds.currentThreadId()
            if (key == MainThread.ID) {
                // The main thread reads its cached value directly; other threads find their entry
                // in the current map, and a thread that never set a value gets null.
                tertiary
            } else {
                val map = (primary as AtomicReference<*>).get() as ThreadMap
                val index = map.find(key)
                if (index >= 0) map.values[index] else null
            }
        }

        else -> {
            val context = (primary as Provider).get() as Context
            val eventStore = (secondary as Provider).get() as SqliteEventStore
            val config = (tertiary as ConfigProvider).get() as SchedulerConfig
            // The new instance gets kind 27 and exactly the slot layout that schedule() casts.
            MessageStore(context, eventStore, config, 27)
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 20 instances describe their keyset; every other kind uses the default
            // object string.
            20 -> KeysetUtil.getKeysetInfo(primary as Keyset).toString()
            else -> super.toString()
        }
    }

    /**
     * Converts each TLS version in primary to its string form, in the set's iteration order.
     */
    fun getTlsVersionNames(): Array<String> {
        return (primary as EnumSet<*>)
            .map { (it as TlsVersion).toString() }
            .toTypedArray()
    }

    /** Returns the current time as an ISO 8601 timestamp. */
    fun createTimestamp(): String = DateUtils.createIso8601TimeStamp(System.currentTimeMillis())

    companion object {
        @JvmStatic
        @Throws(IOException::class, GeneralSecurityException::class)
        fun read(reader: KeysetReader, masterKey: Aead): MessageStore {
            // Empty associated data means only ciphertext produced with empty associated data will
            // decrypt.
            val associatedData = ByteArray(0)
            val stream = reader.input as ByteArrayInputStream
            val encryptedKeyset: EncryptedKeyset
            try {
                encryptedKeyset = EncryptedKeyset.parseFrom(stream, n_2.a())
            } finally {
                // The stream is closed even when parsing fails.
                stream.close()
            }
            // An empty ciphertext is rejected before decryption is attempted.
            if (encryptedKeyset.encryptedKeyset.size() == 0) {
                throw GeneralSecurityException("empty keyset")
            }
            val keyset: Keyset
            try {
                keyset = Keyset.parseFrom(
                    masterKey.decrypt(encryptedKeyset.encryptedKeyset.f(), associatedData),
                    n_2.a()
                )
                if (keyset.keyCount <= 0) {
                    throw GeneralSecurityException("empty keyset")
                }
            } catch (e: B_2) {
                throw GeneralSecurityException("invalid keyset, corrupted key material")
            }
            return fromKeyset(keyset)
        }

        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun fromKeyset(keyset: Keyset): MessageStore {
            if (keyset.keyCount <= 0) {
                throw GeneralSecurityException("empty keyset")
            }
            val entries = ArrayList<Any?>(keyset.keyCount)
            for (key in keyset.keyList) {
                val keyId = key.keyId
                // RAW output keys carry no id requirement; keys of any other prefix type use their
                // key id.
                val idRequirement: Int? = if (key.outputPrefixType == OutputPrefixType.RAW) null else keyId
                val serialization: q_2
                try {
                    serialization = q_2.b(
                        key.keyData.typeUrl,
                        key.keyData.value,
                        key.keyData.keyMaterialType,
                        key.outputPrefixType,
                        idRequirement
                    )
                } catch (e: GeneralSecurityException) {
                    // A serialization failure aborts the whole keyset, unlike a parse failure
                    // below.
                    throw UnexpectedFailure("Creating a protokey serialization failed", e, 13)
                }
                try {
                    val parsedKey = k.b.a(serialization)
                    val ordinal = key.status.ordinal
                    // Status ordinals other than 1, 2 and 3 count as unknown and are handled like
                    // a parse failure.
                    if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
                        throw GeneralSecurityException("Unknown key status")
                    }
                    entries.add(KeyEntry(parsedKey))
                } catch (e: GeneralSecurityException) {
                    // A key that fails to parse leaves a null entry rather than being dropped,
                    // which keeps later indexes aligned.
                    entries.add(null)
                }
            }
            // The entries are wrapped as unmodifiable before they are handed to the kind 20
            // constructor.
            val unmodifiable = Collections.unmodifiableList(entries)
            return MessageStore(keyset, unmodifiable)
        }
    }
}
