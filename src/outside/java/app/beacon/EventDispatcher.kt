/*
 * Serves one object through many callback interfaces, with the branch chosen by kind only in
 * toString, plus static helpers in the companion. handleBeaconIntent unpacks ranging and
 * monitoring bundles from an Intent. It updates each registered scanner's beacon map and
 * inside-region set, the RegionStore entries and the BeaconManager region states, and sends change
 * events through EventChannel. The other static helpers build ByteString values from base64, hex,
 * UTF-8 text or a byte array prefix, and hand push events to a BackgroundIsolate or queue them
 * until one is running. Most instance overrides are fixed returns, identity functions or empty
 * bodies.
 */
package app.beacon

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.util.Log

import androidx.cardview.widget.CardView

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import io.flutter.plugin.platform.t_2
import io.reactivex.functions.o_2
import io.reactivex.functions.p_2
import io.reactivex.internal.operators.observable.N1_2
import io.reactivex.internal.operators.observable.R1_2
import io.reactivex.internal.operators.observable.X1_2

import java.nio.ByteBuffer
import java.nio.ShortBuffer
import java.util.Collections
import java.util.Locale

import arrays.ArrayUtils
import audio.AudioRemixer
import beacons.Beacon
import beacons.BeaconManager
import beacons.BeaconRegion
import beacons.RegionState
import bytes.ByteString
import bytes.ByteStringChecks
import app.billing.IsolateRunnable
import config.CallbackConfig
import consumers.ValueConsumer
import converters.BeaconListConverter
import app.janus.callbacks.CoroutineLauncher
import app.janus.callbacks.DispatcherHolder
import functions.LazyMessage
import hex.HexDigits
import isolate.BackgroundIsolate
import logging.Logger2
import messaging.BufferReader
import messaging.MessageHandler
import messaging.MethodCall
import messaging.MethodCallHandler
import messaging.MethodResultSink
import app.pager.PagerIndicators
import preferences.MetadataStore
import profiles.DiagnosticsCallback
import push.PushReceivedEvent
import regions.RegionEntryFactory
import regions.RegionStore
import results.MethodResult
import runnables.HandlerRunnable
import app.beacon2.EventChannel
import app.beacon2.RangingListener
import app.beacon2.RegionStateListener
import scroll.ScrollListener
import settings.SettingsProvider
import state.Resettable
import text.StringUtils
import tracking.ExperienceDispatcher
import card.CardBackgroundDrawable
import card.CardPaddingUtils
import views.CardViewHolder
import web.WebViewClientListener

class EventDispatcher(val kind: Int) : MessageHandler, p_2<Any?>, o_2<Any?, Any?>, N1_2<Any?>, ScrollListener,
    ExperienceDispatcher, MethodCallHandler, SuccessContinuation<Void, Boolean>, SettingsProvider,
    WebViewClientListener, AudioRemixer, ValueConsumer, DiagnosticsCallback, Resettable {
    /**
     * Secondary constructor that discards o and keeps only kind.
     */
    constructor(o: Any?, kind: Int) : this(kind)

    companion object {
        @Suppress("Deprecation", "UNCHECKED_CAST")
        @JvmStatic
        fun handleBeaconIntent(context: Context, intent: Intent?) {
            // Both holders stay null unless the Intent carries the matching bundle, so an Intent
            // without extras does nothing.
            var monitoringData: PagerIndicators? = null
            var rangingData: t_2? = null

            val extras = intent?.extras
            if (extras != null) {
                val monitoringBundle = extras.getBundle("monitoringData")
                if (monitoringBundle != null) {
                    // A Bundle needs a class loader that can see BeaconRegion before
                    // getSerializable can rebuild the custom Serializable values inside it.
                    monitoringBundle.classLoader = BeaconRegion::class.java.classLoader
                    // The key is checked before reading because the non-null cast to BeaconRegion
                    // would throw if the stored value were null.
                    val region = if (monitoringBundle["region"] != null) monitoringBundle.getSerializable("region") as BeaconRegion else null
                    val inside = monitoringBundle.getBoolean("inside")
                    monitoringData = PagerIndicators(inside, region)
                }

                val rangingBundle = extras.getBundle("rangingData")
                if (rangingBundle != null) {
                    rangingBundle.classLoader = BeaconRegion::class.java.classLoader
                    val beacons = if (rangingBundle["beacons"] != null) rangingBundle.getSerializable("beacons") as Collection<Beacon>? else null
                    val region = if (rangingBundle["region"] != null) rangingBundle.getSerializable("region") as BeaconRegion else null
                    rangingData = t_2(beacons, region)
                }
            }

            // Ranging data is handled before monitoring data when an Intent carries both.
            if (rangingData != null) {
                val region = rangingData.K as BeaconRegion?
                val beacons = rangingData.J as Collection<Beacon>?

                Logger2.getInstance()
                if (beacons == null) {
                    Logger2.warn("a", "Ranging data has a null beacons collection")
                }

                // The loop runs over an unmodifiable view of the manager's notifier set, and each
                // element is expected to be a RangingListener.
                val rangingListeners = Collections.unmodifiableSet(BeaconManager.getInstance(context).rangeNotifiers)
                if (rangingListeners != null) {
                    for (rangingListener in rangingListeners) {
                        val scanner = (rangingListener as RangingListener).scanner
                        // When at least one listener is registered, ranging data must carry a
                        // region, or the non-null assertion throws.
                        val regionId = region!!.identifier
                        Log.i("wd.e", String.format(
                                Locale.getDefault(),
                                "BeaconScanner.didRangeBeaconsInRegion: [%d] in region with id '%s'",
                                beacons?.size ?: 0, regionId))

                        val currentBeaconsInRegion = scanner.beaconsInRegion
                        // A region with an empty identifier gets no map update and no event, but
                        // the region-state step below still runs.
                        if (StringUtils.isEmpty(regionId)) {
                            continue
                        }

                        // Check if the beacons have changed since our last update
                        var hasNewBeacons = false
                        // A missing map entry and a null beacon collection both count as zero, so
                        // a region that stays empty sends no event.
                        val oldBeaconsInRegionCount = currentBeaconsInRegion[regionId]?.size ?: 0
                        val newBeaconsInRegionCount = beacons?.size ?: 0

                        // Worked case: 2 stored beacons and 3 incoming gives different counts, so
                        // the collection counts as changed without comparing elements.
                        if (oldBeaconsInRegionCount != newBeaconsInRegionCount) {
                            // The size of the sets is different, so the beacons definitely changed
                            hasNewBeacons = true
                        } else if (oldBeaconsInRegionCount != 0) {
                            // We have the same number of beacons, but we still need to check if
                            // their identity is changed
                            val iterator1 = beacons!!.iterator()
                            val iterator2 = currentBeaconsInRegion[regionId]!!.iterator()
                            while (iterator2.hasNext()) {
                                if (iterator2.next() != iterator1.next()) {
                                    hasNewBeacons = true
                                    break
                                }
                            }
                        }

                        if (hasNewBeacons) {
                            if (beacons != null) {
                                // The incoming collection itself is stored as the new baseline,
                                // and a null collection removes the region's key.
                                currentBeaconsInRegion[regionId] = beacons
                            } else {
                                currentBeaconsInRegion.remove(regionId)
                            }

                            // A null or empty collection is sent as a null "beacons" value, with
                            // the region id under "regionId".
                            val convertedBeacons = if (beacons != null && beacons.isNotEmpty()) BeaconListConverter.toMapList(beacons) else null
                            HashMap<String, Any?>().also {
                                it["regionId"] = regionId
                                it["beacons"] = convertedBeacons
                                EventChannel.getInstance().sendEvent("onBeaconsInRegionChanged", it)
                            }
                        }
                    }
                } else {
                    Logger2.getInstance()
                }

                // Update region state
                BeaconManager.getInstance(context)
                // Region state is updated only when the manager already has an entry for this
                // region.
                if (BeaconManager.getInstance(context).regionStates[region] != null) {
                    val regionStates = BeaconManager.getInstance(context).regionStates
                    var regionState = regionStates[region]
                    if (regionState == null) {
                        regionState = RegionState()
                        regionStates[region] = regionState
                    }
                    regionState.rangedBeacons.value.i(beacons)
                }
            }

            // Handle regional monitoring data
            if (monitoringData != null) {
                // State is 1 when the monitoring bundle reported inside and 0 otherwise, and that
                // number goes to both the listeners and the region state.
                val inside = monitoringData.flag
                val state = if (inside) 1 else 0
                val region = monitoringData.target as BeaconRegion?

                Logger2.getInstance()

                val monitoringListeners = Collections.unmodifiableSet(BeaconManager.getInstance(context).monitorNotifiers)
                if (monitoringListeners != null) {
                    for (listener in monitoringListeners) {
                        val monitoringListener = listener as RegionStateListener
                        Logger2.getInstance()
                        // Every listener hears the determined state first, before its scanner's
                        // inside set is compared and before any enter or exit event is sent.
                        monitoringListener.onRegionStateDetermined(state, region)

                        val regionId = region!!.identifier
                        val scanner = monitoringListener.scanner
                        val currentRegionsInsideIds = scanner.insideRegionIds
                        val regionStore = RegionStore.getInstance(context)
                        val regionEntries = regionStore.getEntries()

                        var entry = regionEntries[region]
                        if (entry == null) {
                            // A RegionStore entry is created the first time a region is reported,
                            // so later reports update the same entry.
                            entry = regionStore.addEntry(region, RegionEntryFactory())
                        }

                        // We're outside the region
                        if (!inside) {
                            // Leaving clears both fields, so enteredAt is 0 exactly when the entry
                            // is outside.
                            entry.inside = false
                            entry.enteredAt = 0L
                        }

                        // Set the most recent time we entered this device into the region
                        if (inside) {
                            // Every inside report refreshes enteredAt, not only the first one. The
                            // value comes from the monotonic boot clock, so changes to the
                            // wall-clock time do not move it.
                            entry.enteredAt = SystemClock.elapsedRealtime()

                            if (!entry.inside) {
                                entry.inside = true
                            }
                        }

                        if (inside) {
                            // We're inside the region
                            Log.i("wd.e", "BeaconScanner.didEnterRegion with id: $regionId")
                            // The inside-id set makes events edge-triggered: two inside reports in
                            // a row send one onEnterRegion.
                            if (!currentRegionsInsideIds.contains(regionId)) {
                                currentRegionsInsideIds.add(regionId)
                                EventChannel.getInstance().sendEvent("onEnterRegion", regionId)
                                scanner.onRegionsChanged()
                            }
                        } else {
                            // We're outside the region
                            Log.i("wd.e", "BeaconScanner.didExitRegion with id: $regionId")
                            // Only a region that was recorded as inside sends onExitRegion and
                            // reaches onRegionExited.
                            if (currentRegionsInsideIds.contains(regionId)) {
                                currentRegionsInsideIds.remove(regionId)
                                EventChannel.getInstance().sendEvent("onExitRegion", regionId)
                                scanner.onRegionsChanged()
                                scanner.onRegionExited(region)
                            }
                        }
                    }
                }

                // As for ranging, monitoring state is written only when the manager already tracks
                // this region.
                if (BeaconManager.getInstance(context).regionStates[region] != null) {
                    val regionStates = BeaconManager.getInstance(context).regionStates
                    var regionState = regionStates[region]
                    if (regionState == null) {
                        regionState = RegionState()
                        regionStates[region] = regionState
                    }
                    regionState.monitoringState.value.i(state)
                }
            }
        }

        @JvmStatic
        fun decodeBase64(s: String): ByteString? {
            // limit ends up at the index after the last character that is not padding or
            // whitespace; an empty or all-padding input gives 0 and an empty result.
            var limit = s.length

            // Ignore trailing padding and whitespace.
            while (limit > 0) {
                val c: Char = s.get(limit - 1)

                if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                    break
                }

                limit--
            }

            // Six bits per input character; shrunk below if whitespace was skipped.
            val out = ByteArray((6L * limit / 8).toInt())

            // word is never reset, and older bits shift past the top. Each written byte is cut to
            // 8 bits by toByte, so only the newest 24 bits matter.
            var word = 0

            var inCount = 0
            var outCount = 0

            for (inIndex in 0 until limit) {
                val c = s.get(inIndex).code

                // Both the standard '+' '/' and the URL-safe '-' '_' alphabets are accepted. Inner
                // whitespace is skipped, and any other character, including an '=' before the end,
                // makes the result null.
                val bits = when (c) {
                    in 'A'.code..'Z'.code -> c - 'A'.code // char.code - 65
                    in 'a'.code..'z'.code -> c - 71 // char.code - 97 + 26
                    in '0'.code..'9'.code -> c + 4 // char.code - 48 + 52
                    '+'.code, '-'.code -> 62
                    '/'.code, '_'.code -> 63
                    '\r'.code, '\n'.code, ' '.code, '\t'.code -> continue
                    else -> return null
                }

                // Concatenate the next 6 bits to the accumulated 'word' consisting of 4x6=24 bits
                word = (word shl 6) or bits
                inCount++
                // Every four characters give three bytes
                if (inCount % 4 == 0) {
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                    out[outCount++] = (word).toByte()
                }
            }

            // Worked case: "TWE=" trims to 3 characters valued 19, 22 and 4. word becomes 79236,
            // the final shift makes it 5071104, and the written bytes are 77 and 97.
            val lastWordChars = inCount % 4
            when (lastWordChars) {
                1 -> {
                    // A single trailing char holds only 6 bits, which is a truncated byte.
                    return null
                }
                2 -> {
                    // Two trailing chars hold 12 bits: write one byte.
                    word = word shl 12
                    out[outCount++] = (word shr 16).toByte()
                }
                3 -> {
                    // Three trailing chars hold 18 bits: write two bytes.
                    word = word shl 6
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                }
            }

            // Skipped whitespace leaves unused space in the buffer, so resize it
            return ByteString(if (outCount == out.size) out else out.copyOf(outCount))
        }

        @JvmStatic
        fun decodeHex(s: String): ByteString {
            // An odd length fails with IllegalArgumentException rather than returning null, unlike
            // decodeBase64.
            require(s.length % 2 == 0) { "Unexpected hex string: $s" }

            val result = ByteArray(s.length / 2)
            for (i in result.indices) {
                // Each pair fills one byte. The first character of the pair goes to the upper four
                // bits, so digit values 1 and 15 give 16 + 15 = 31.
                val d1 = HexDigits.decodeHexDigit(s[i * 2]) shl 4
                val d2 = HexDigits.decodeHexDigit(s[i * 2 + 1])
                result[i] = (d1 + d2).toByte()
            }
            return ByteString(result)
        }

        @JvmStatic
        fun fromUtf8(s: String): ByteString {
            // Kotlin's toByteArray encodes as UTF-8 by default, and the source string is also
            // stored in utf8 next to the bytes.
            val result = s.toByteArray()
            val byteString = ByteString(result)
            byteString.utf8 = s
            return byteString
        }

        @JvmStatic
        fun dispatchPushReceived(context: Context, pushReceivedEvent: PushReceivedEvent) {
            // Nothing happens unless a nonzero message_callback handle has been stored in these
            // preferences.
            if (context.getSharedPreferences("com.urbanairship.flutter", Context.MODE_PRIVATE).getLong("message_callback", 0L) != 0L) {
                // With an isolate that is already started, the event is launched at once. With no
                // isolate or one not yet started, it is appended to pendingEvents.
                BackgroundIsolate.instance?.let {
                    if (it.isolateStarted.get()) {
                        CoroutineLauncher.launch(DispatcherHolder.scope, null, IsolateRunnable(it, pushReceivedEvent, null, 29), 3)
                    } else {
                        BackgroundIsolate.pendingEvents.add(pushReceivedEvent)
                    }
                } ?: BackgroundIsolate.pendingEvents.add(pushReceivedEvent)
            }
        }

        @JvmStatic
        fun fromBytes(byteCount: Int, array: ByteArray): ByteString {
            // -1234567890 stands for the whole array
            val count = if (byteCount == -1234567890) array.size else byteCount
            // The bounds check runs before copying, so a count larger than the array fails there.
            ByteStringChecks.checkBounds(array.size, 0, count)
            return ByteString(ArrayUtils.copyOfRange(0, array, count))
        }
    }

    override fun call(): R1_2<Any?> {
        return X1_2(16)
    }

    override fun doubleValue(i: Int): Int {
        // Example: 21 gives 42.
        return i * 2
    }

    /**
     * Syncs the card drawable with the view's flags, then sets the holder's shadow padding from
     * the drawable's elevation and radius.
     */
    fun updateCardPadding(holder: CardViewHolder, elevation: Float) {
        val cardDrawable = holder.background as CardBackgroundDrawable
        val view = holder.cardView as CardView
        val useCompatPadding = view.getUseCompatPadding()
        val preventCornerOverlap = view.getPreventCornerOverlap()
        // The drawable is rebuilt and redrawn only when one of the three values changed, so
        // repeated calls with the same input cost no redraw.
        if (elevation != cardDrawable.elevation || cardDrawable.insetForPadding != useCompatPadding || cardDrawable.insetForRadius != preventCornerOverlap) {
            cardDrawable.elevation = elevation
            cardDrawable.insetForPadding = useCompatPadding
            cardDrawable.insetForRadius = preventCornerOverlap
            cardDrawable.updateBounds(null)
            cardDrawable.invalidateSelf()
        }
        // Without compat padding the shadow takes no space, so all four paddings are zero.
        if (!view.getUseCompatPadding()) {
            holder.setShadowPadding(0, 0, 0, 0)
            return
        }
        val cardDrawable1 = holder.background as CardBackgroundDrawable
        val maxElevation = cardDrawable1.elevation
        val radius = cardDrawable1.radius
        // Padding is rounded up, so a computed 4.2 becomes 5 and the shadow is not cut off by a
        // pixel.
        val hPadding = Math.ceil(CardPaddingUtils.horizontalPadding(maxElevation, radius, view.getPreventCornerOverlap()).toDouble()).toInt()
        val vPadding = Math.ceil(CardPaddingUtils.verticalPadding(maxElevation, radius, view.getPreventCornerOverlap()).toDouble()).toInt()
        holder.setShadowPadding(hPadding, vPadding, hPadding, vPadding)
    }

    fun startIsolateIfNeeded(context: Context, config: CallbackConfig) {
        // Returns at once when the isolate is running, when no isolate_callback handle is stored,
        // or when an isolate object already exists.
        val prefs = context.getSharedPreferences("com.urbanairship.flutter", Context.MODE_PRIVATE)
        if (BackgroundIsolate.instance?.isolateStarted?.get() == true) {
            return
        }
        val isolateID = prefs.getLong("isolate_callback", 0L)
        // Fast path without the lock. The same instance check is repeated under the lock, so only
        // one isolate is created.
        if (isolateID == 0L || BackgroundIsolate.instance != null) {
            return
        }
        // The lock is the EventDispatcher class, so the recheck excludes callers on every
        // instance.
        synchronized(EventDispatcher::class.java) {
            if (BackgroundIsolate.instance != null) {
                return
            }
            // The engine setup is posted to the isolate's handler rather than run here. The
            // instance is published while the lock is still held, so later callers stop at the
            // instance check even before that runnable has run.
            val isolate = BackgroundIsolate(context)
            if (isolate.backgroundEngine == null) {
                isolate.handler.value.post(HandlerRunnable(isolate, config, isolateID, 3))
            }
            BackgroundIsolate.instance = isolate
        }
    }

    override fun test(o: Any?): Boolean {
        throw NullPointerException()
    }

    override fun then(o: Void?): Task<Boolean> {
        // Always resolves to true, whatever the previous task produced.
        return Tasks.forResult(true)
    }

    /**
     * The priority numbers are those of android.util.Log, from VERBOSE at 2 to ASSERT at 7. The
     * lazy message is invoked only in the branch that logs and must yield a String.
     */
    fun logMessage(i: Int, tag: String, throwable: Throwable?, message: LazyMessage) {
        if (throwable == null) {
            // Without a throwable, 7 goes to Log.wtf and any other priority is passed straight to
            // Log.println.
            if (i == 7) {
                Log.wtf(tag, message.invoke() as String)
            } else {
                Log.println(i, tag, message.invoke() as String)
            }
        } else {
            // With a throwable, a priority outside 2 to 7 logs nothing.
            when (i) {
                2 -> Log.v(tag, message.invoke() as String, throwable)
                3 -> Log.d(tag, message.invoke() as String, throwable)
                4 -> Log.i(tag, message.invoke() as String, throwable)
                5 -> Log.w(tag, message.invoke() as String, throwable)
                6 -> Log.e(tag, message.invoke() as String, throwable)
                7 -> Log.wtf(tag, message.invoke() as String, throwable)
            }
        }
    }

    override fun handleMessage(buffer: ByteBuffer?, reply: ReplyCallback?) {
        BufferReader.read(buffer)
    }

    override fun logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun logInstallResult(i: Int, o: Any?) {
        var message = ""
        // Maps a profile-install result code to its name, and an unknown code gives an empty
        // message.
        message = when (i) {
            2 -> "RESULT_ALREADY_INSTALLED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            1 -> "RESULT_INSTALL_SUCCESS"
            7 -> "RESULT_IO_EXCEPTION"
            4 -> "RESULT_NOT_WRITABLE"
            8 -> "RESULT_PARSE_EXCEPTION"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            else -> ""
        }
        // Codes 6, 7 and 8 are the failure codes that carry a Throwable in o and are logged as
        // errors. All other codes are logged at debug level with no throwable.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", message, o as Throwable?)
        } else {
            Log.d("ProfileInstaller", message)
        }
    }

    override fun reset() {

    }

    override fun apply(o: Any?): Any? {
        // Returns its input unchanged.
        return o
    }


    /**
     * Writes each input sample twice into the output, which doubles the sample count.
     */
    override fun duplicateShorts(shortBuffer: ShortBuffer, shortBuffer2: ShortBuffer) {
        val dupFactor = 2
        // The loop count is limited by both buffers. Worked case: 5 samples remaining in the input
        // and room for 8 in the output gives 4 samples read, 8 written and 1 input sample left.
        val min = Math.min(shortBuffer.remaining(), shortBuffer2.remaining() / dupFactor)
        for (position in 0 until min) {
            val value = shortBuffer.get()
            shortBuffer2.put(value)
            shortBuffer2.put(value)
        }
    }

    override fun clearList(o: Any?) {
        // Any argument that is not a MutableList fails with a ClassCastException at this cast.
        val list = o as MutableList<*>
        list.clear()
    }

    override fun onEvent(i: Long, info: String?) {

    }

    override fun onMethodCall(methodCall: MethodCall?, result: MethodResultSink?) {
        // Every method call succeeds with a null result, whatever method was named.
        val methodResult = result as MethodResult
        methodResult.success(null)
    }

    override fun onScrollLimit(i: Int, i2: Int, i3: Int, z: Boolean) {

    }

    override fun onScrollProgress(i: Int, i2: Int, i3: Int, i4: Int) {

    }

    override fun getName(): String? {
        return null
    }

    /**
     * All setting accessors of this type do nothing or return null, so they never touch the
     * MetadataStore.
     */
    override fun removeSetting(meta: String?, preferencesService: MetadataStore) {

    }

    override fun clearSetting(meta: String?, preferencesService: MetadataStore) {

    }

    override fun getSetting(preferencesService: MetadataStore): String? {
        return null
    }

    override fun saveSetting(meta: String?, preferencesService: MetadataStore) {

    }

    override fun writeSetting(meta: String?, preferencesService: MetadataStore) {

    }

    override fun getDefault(preferencesService: MetadataStore): String? {
        return null
    }

    override fun readString(preferencesService: MetadataStore): String? {
        return null
    }

    override fun getStoredValue(preferencesService: MetadataStore): String? {
        return null
    }

    /**
     * Only kind 4 gets a custom name, and every other kind uses the default Object string.
     */
    override fun toString(): String = when (kind) {
        4 -> "IdentityFunction"
        else -> super.toString()
    }
}
