/*
 * A single class serves many unrelated callbacks: the integer source chosen at construction
 * decides what the untyped state field holds, and each override casts state to the type it needs.
 * Calling a method on an instance built for a different source therefore fails with a
 * ClassCastException. The Context constructor keeps a preferences store and clears it when it
 * first creates a marker file in the no-backup directory. getState and updateState treat state as
 * a flow of store states. onListen and onCancel attach and detach a channel sink on a queued sink
 * shared with registerGalvaLin, and deliver and getSql read a bound query.
 */
package app.galvalin

import adapters.SinkAdapter
import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.emoji2.text.EmojiCompat
import annotations.AliasFilter
import annotations.AliasLookupFunction
import app.pager.BeaconScanner
import app.query.Reducer
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel.EventSink as ByteBufferCallback
import io.flutter.plugin.common.EventChannel.StreamHandler as EventChannelHandler
import io.flutter.plugin.common.EventChannel.EventSink
import com.bumptech.glide.load.data.DataFetcher
import consent.ConsentManager
import datastore.DataState
import datastore.ErrorState
import datastore.FinalState
import datastore.InvalidState
import datastore.StoreState
import datastore.UninitializedState
import defaults.InstanceFactory
import emojistatus.FontLoadCallback
import emojistatus.ImmutableBool
import errors.UnexpectedBranchException
import events.QueuedEventSink
import holders.EventSinkRef
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.ArrayDeque
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import literals.ClassLiteralValue
import modelloading.AssetFetcherSource
import modelloading.AssetResourceLoader
import modelloading.ExperienceDispatcher
import modelloading.JsonPrimitive
import modelloading.JsonString
import modelloading.ProfileInstallerCore
import modelloading.SizedCache
import modelloading.UriFetcherSource
import model.classid.ClassId
import model.classid.Name
import pigeon.MessagesCodec
import providers.ClientProvider
import remote.RemoteClient
import results.ResultCallback
import androidx.sqlite.db.SupportSQLiteProgram as ArgumentBinder
import sqlite.EventStreamHandler
import sqlitequery.BoundQuery
import visitors.ArrayArgumentCollector
import webview.WebViewEventHandler

class VideoEventStreamHandler : BeaconScanner, EventStreamHandler, EventChannelHandler, ConsentManager, Reducer, JsonPrimitive, AssetFetcherSource, UriFetcherSource, AliasLookupFunction {
    /**
     * Fixed at construction; createAdapter branches on it, and the Int constructor uses it to
     * choose the initial state.
     */
    @JvmField
    val source: Int

    /**
     * Its real type depends on the constructor used, and every method reads it with an unchecked
     * cast.
     */
    @JvmField
    var state: Any? = null

    /**
     * Leaves state null, so only methods that never read state work on an instance built this way.
     */
    constructor(source: Int, flag: Boolean) {
        this.source = source
    }

    constructor(state: Any?, source: Int) {
        this.source = source
        this.state = state
    }

    /**
     * Wraps flag in an AtomicBoolean so that other threads sharing this instance can read and flip
     * it.
     */
    constructor(flag: Boolean) {
        source = 14
        state = AtomicBoolean(flag)
    }

    constructor(source: Int) {
        this.source = source
        // Source 6 starts a store-state flow at UninitializedState for getState and updateState;
        // any unlisted value, such as 3, gets a Compose boolean state starting false.
        state = when (source) {
            6 -> MutableStateFlow<StoreState>(UninitializedState)
            9 -> Executors.newCachedThreadPool()
            20 -> InstanceFactory.create()
            21 -> ArrayDeque<Any?>()
            26 -> SizedCache(500L)
            else -> mutableStateOf(false)
        }
    }

    constructor(context: Context) {
        source = 23
        val sharedPreferences = context.getSharedPreferences(
            "com.google.android.gms.appid",
            Context.MODE_PRIVATE
        )
        this.state = sharedPreferences
        val file =
            File(
                context.noBackupFilesDir,
                "com.google.android.gms.appid-no-backup"
            )
        // Files in the no-backup directory are not restored with app data, so restored preferences
        // without the marker file are taken as a restore.
        if (!file.exists()) {
            try {
                // If createNewFile returns false because the file appeared in the meantime,
                // nothing is cleared.
                if (file.createNewFile()) {
                    val empty = synchronized(this) { sharedPreferences.all.isEmpty() }
                    if (!empty) {
                        Log.i(
                            "FirebaseMessaging",
                            "App restored, clearing state"
                        )
                        synchronized(this) {
                            // commit writes synchronously, so the cleared preferences are saved
                            // before the constructor returns.
                            sharedPreferences.edit().clear().commit()
                        }
                    }
                }
            } catch (e: IOException) {
                // Failure is only logged, and preferences are kept; because the file still does
                // not exist, the check runs again on the next construction.
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    Log.d(
                        "FirebaseMessaging",
                        "Error creating file in no backup dir: " + e.message
                    )
                }
            }
        }
    }

    override fun visit(name: Name, value: Any?) {}

    /**
     * Only the name "b" gets a collector bound to this handler; every other name yields null.
     */
    override fun resolveTransform(name: Name): AliasFilter? {
        if ("b" == name.asString())
            return ArrayArgumentCollector(this, 2)
        return null
    }

    override fun visitAnnotation(classId: ClassId, name: Name): AliasLookupFunction? {
        return null
    }

    override fun buildFetcher(manager: AssetManager, path: String): DataFetcher<*> {
        return com.bumptech.glide.load.data.StreamAssetPathFetcher(manager, path)
    }

    /**
     * Source 25 requires state to be an AssetManager and 27 a Resources; every other source wraps
     * this handler in an ExperienceDispatcher.
     */
    override fun createAdapter(factory: ProfileInstallerCore): JsonString {
        return when (source) {
            25 -> {
                AssetResourceLoader(
                    0,
                    state as AssetManager,
                    this
                )
            }

            27 -> {
                AssetResourceLoader(
                    state as Resources,
                    factory.build(
                        Uri::class.java,
                        InputStream::class.java
                    )
                )
            }

            else -> ExperienceDispatcher(this)
        }
    }

    override fun initial(): Any? {
        return emptyList<Any?>()
    }

    override fun combine(existing: Any?, added: Any?): Any? {
        val addedItems = added as List<*>
        val existingItems = existing as List<*>
        // State must be a Number here. For example, limit 5, existing [a, b] and added [x, y, z,
        // w] give [x, y, z, a, b], while an existing list of 5 or more is returned unchanged and
        // added is dropped.
        val limit = (state as Number).toInt()
        // Fills the remaining room up to the limit held in state with leading added items.
        return if (limit > existingItems.size) addedItems.take(limit - existingItems.size) + existingItems else existingItems
    }

    override fun teardown() {}

    override fun onEvent(name: Name, value: ClassLiteralValue) {}

    /**
     * State must be the EventSinkRef built in registerGalvaLin; the delegate is installed before
     * flush so the flush can reach the new listener.
     */
    override fun onListen(arguments: Any?, events: EventSink) {
        val adapter = SinkAdapter(events as ByteBufferCallback, 8)
        val queuedSink = (state as EventSinkRef).target as QueuedEventSink
        queuedSink.delegate = adapter
        queuedSink.flush()
    }

    /**
     * The delegate is cleared before flushing, so the flush runs with no listener attached.
     */
    override fun onCancel(arguments: Any?) {
        val queuedSink = (state as EventSinkRef).target as QueuedEventSink
        queuedSink.delegate = null
        queuedSink.flush()
    }

    /**
     * Valid only when state is the flow created for source 6.
     */
    fun getState(): StoreState {
        return (state as MutableStateFlow<*>).value as StoreState
    }

    /**
     * Swaps in [newState] with a compare-and-set loop; a data state is only replaced by a newer version.
     */
    fun updateState(newState: StoreState) {
        @Suppress("UNCHECKED_CAST")
        val flow = state as MutableStateFlow<StoreState>
        // compareAndSet fails if another thread changed the value after it was read, and the loop
        // then rereads and recomputes. For example, current DataState version 3 with newState
        // version 3 keeps current, while version 4 replaces it.
        while (true) {
            val current = flow.value
            // Error and uninitialized states accept any new state, whatever its version.
            val updated = if (current is ErrorState || current == UninitializedState) {
                newState
            } else if (current is DataState) {
                if (newState.version <= current.version) current else newState
            } else if (current is FinalState) {
                current
            } else if (current is InvalidState) {
                throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
            } else {
                throw UnexpectedBranchException(false)
            }
            if (flow.compareAndSet(current, updated)) {
                break
            }
        }
    }

    fun acquireFuture(): State<Boolean> {
        // If loading has already reached state 1, an immutable true is returned; otherwise a fresh
        // false state is registered through FontLoadCallback and returned.
        val emojiCompat = EmojiCompat.get()
        if (emojiCompat.loadState == 1) {
            return ImmutableBool(true)
        }
        val loaded = mutableStateOf(false)
        emojiCompat.registerInitCallback(FontLoadCallback(loaded, this))
        return loaded
    }

    suspend fun awaitResult(): Any? {
        // State must be a ClientProvider; getOrThrow turns a failed load into an exception for the
        // suspending caller.
        val client = (state as ClientProvider).invoke() as RemoteClient
        return RemoteClient.load(client).getOrThrow()
    }

    // Slot 0 is unused; binding types: 1 long, 2 double, 3 string, 4 blob, 5 null.
    override fun deliver(program: ArgumentBinder) {
        val query = state as BoundQuery
        val length = query.bindingTypes.size
        // Any type code outside 1 to 5, such as 0, binds nothing at that index.
        for (i in 1 until length) {
            when (query.bindingTypes[i]) {
                1 -> {
                    program.bindLong(i, query.longBindings[i])
                }

                2 -> {
                    program.bindDouble(i, query.doubleBindings[i])
                }

                3 -> {
                    // Slots marked 3 or 4 must hold a non-null value, or the !! throws
                    // NullPointerException.
                    val value = query.stringBindings[i]
                    program.bindString(i, value!!)
                }

                4 -> {
                    val value = query.blobBindings[i]
                    program.bindBlob(i, value!!)
                }

                5 -> {
                    program.bindNull(i)
                }
            }
        }
    }

    override fun getSql(): String {
        // Needs the same BoundQuery state as deliver.
        return (state as BoundQuery).sql
    }

    override fun getLongValue(): Long {
        return (state as WebViewEventHandler).longValue
    }

    override fun file(uri: Uri): DataFetcher<*> {
        // State must be a ContentResolver, which Glide's fetcher uses to open the uri as a stream.
        return com.bumptech.glide.load.data.StreamLocalUriFetcher(state as ContentResolver, uri)
    }

    /**
     * Completes the stored callback with a null success value.
     */
    override fun onConsentInfoUpdateSuccess() {
        (state as ResultCallback).success(null)
    }

    override fun onMissing(name: Name, classId: ClassId, entryName: Name) {}

    companion object {
        /**
         * Builds one QueuedEventSink shared by two handlers: the one registered on the channel
         * reaches it through an EventSinkRef, and the returned one holds it directly. A non-empty
         * instanceName is appended after a dot, so "main" gives a channel name ending in
         * galvaLin.main.
         */
        @JvmStatic
        fun registerGalvaLin(
            messenger: BinaryMessenger,
            instanceName: String,
        ): VideoEventStreamHandler {
            val queuedSink = QueuedEventSink(5)
            val sinkRef = EventSinkRef(queuedSink)
            val channelName = if (instanceName.isNotEmpty()) {
                "dev.flutter.pigeon.video_player_android.VideoEventChannel.galvaLin.$instanceName"
            } else {
                "dev.flutter.pigeon.video_player_android.VideoEventChannel.galvaLin"
            }
            val handler = VideoEventStreamHandler(sinkRef, 7)
            io.flutter.plugin.common.EventChannel(messenger, channelName, MessagesCodec.INSTANCE).setStreamHandler(handler)
            return VideoEventStreamHandler(queuedSink, 8)
        }
    }
}
