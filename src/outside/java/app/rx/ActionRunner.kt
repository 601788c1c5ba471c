/*
 * Packs several unrelated background jobs into one Runnable. Each constructor sets kind and places
 * its inputs in the three untyped fields state, argument and extra. run() switches on kind and
 * casts those fields back to the types that branch expects. The jobs load an image, answer gallery
 * and secure storage calls, step an app bar scroll animation, resolve notification channels,
 * toggle constraint proxy components, deliver a computed value through a Handler, start work,
 * merge a shared store and pace crash report sending. Kind 10 goes through decodeBeacon, which
 * parses scan bytes, flags repeated packets and updates monitoring and ranging state.
 */
package app.rx

import algorithms.KeyAlgorithm
import algorithms.StorageAlgorithm
import android.app.NotificationManager
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.work.impl.background.systemalarm.ConstraintProxy.BatteryChargingProxy
import androidx.work.impl.background.systemalarm.ConstraintProxy.BatteryNotLowProxy
import androidx.work.impl.background.systemalarm.ConstraintProxy.NetworkStateProxy
import androidx.work.impl.background.systemalarm.ConstraintProxy.StorageNotLowProxy
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver
import app.http.pipeline.TaggedHolder
import async.ValueCall
import async.ValueConsumer
import beaconlog.BeaconLog
import beacons.Beacon
import beacons.BeaconParser
import beacons.Region
import beaconservice.CallbackSender
import beaconservice.DetectionTracker
import beaconservice.ExtraFrameTracker
import beaconservice.MonitoringStatus
import beaconservice.RangeState
import beaconservice.RangedBeacon
import beaconservice.RegionState
import beaconservice.ServiceSettings
import behaviors.HeaderScrollBehavior
import channels.ChannelCompat
import channels.ChannelDataManager
import cipher.CipherSettings
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.appbar.AppBarLayout
import com.urbanairship.UALog
import com.urbanairship.UAirship
import com.urbanairship.iam.view.MediaView
import components.ComponentToggle
import crash.CrashReport
import deliver.DeliveryRunnable
import extras.WorkExtras
import gallery.GallerySaver
import images.ImageLoaderImpl
import images.ImageRequest
import json.JsonParseException
import json.JsonParser
import methodcall.IncomingCall
import notifications.ChannelRegistry
import pending.PendingValue
import reports.UploadQueue
import scandata.ScanResultData
import scanners.CycledScanner
import scanners.PacketDeduplicator
import scanning.ScanProcessor
import securestore.CallResult
import securestore.SecureStoreHandler
import shared.SharedStore
import shared.StoreUpdate
import work.StartToken
import work.WorkProcessor
import java.io.FileNotFoundException
import java.io.PrintWriter
import java.io.StringWriter
import java.nio.ByteBuffer
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

// Runs one of several deferred tasks; kind selects the task and the other fields hold its inputs.
class ActionRunner : Runnable {
    /**
     * Selects the branch in run(). Values 0 to 11 each have their own branch, and every other
     * value falls through to the crash report branch.
     */
    @JvmField val kind: Int
    /**
     * state, argument and extra carry no fixed meaning. Each branch of run() casts them to its own
     * types, so a value of the wrong type for the chosen kind fails with a cast exception only
     * when run() executes.
     */
    @JvmField var state: Any? = null
    @JvmField var argument: Any? = null
    @JvmField var extra: Any? = null

    /**
     * Sets kind 8 and nothing else. The caller must fill argument with a ValueCall, extra with a
     * ValueConsumer and state with a Handler before run(). A missing Handler makes the post step
     * fail.
     */
    constructor() {
        kind = 8
    }

    /**
     * Kind 1: the image URL goes in state, the MediaView in argument and the target ImageView in
     * extra.
     */
    constructor(view: ImageView?, mediaView: MediaView?, imageView: ImageView?, url: String?) {
        kind = 1
        argument = mediaView
        extra = imageView
        state = url
    }

    /**
     * General form for kinds without a dedicated constructor, such as 0, 2 to 6, 11 and the
     * fallback. The caller must place each input in the slot that the matching branch of run()
     * reads.
     */
    constructor(state: Any?, argument: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.state = state
        this.argument = argument
        this.extra = extra
    }

    /**
     * Kind 9: the processor goes in argument, the start token in extra and the work extras in
     * state.
     */
    constructor(processor: WorkProcessor, token: StartToken?, extras: WorkExtras?) {
        kind = 9
        argument = processor
        extra = token
        state = extras
    }

    /**
     * Kind 7: the broadcast's PendingResult is kept in state so run() can finish it.
     */
    constructor(intent: Intent?, context: Context?, result: BroadcastReceiver.PendingResult?) {
        kind = 7
        argument = intent
        extra = context
        state = result
    }

    /**
     * Kind 10: argument takes DetectionTracker.instance when the runner is built, not when it
     * runs.
     */
    constructor(processor: ScanProcessor?, scanData: ScanResultData?) {
        kind = 10
        state = processor
        argument = DetectionTracker.instance
        extra = scanData
    }

    /**
     * Turns one scan result into a beacon and feeds it to detection, monitoring and ranging. A
     * null parse or a null result from the extra frame tracker stops processing early. Monitoring
     * and ranging each run under their own lock.
     */
    private fun decodeBeacon() {
        val logger = BeaconLog.logger
        // Only logs. An empty parser set gives a warning, and the loop below then leaves beacon
        // null.
        if (((state as ScanProcessor).parsers as Set<*>).size > 0) {
            Log.d("q", "Decoding beacon. First parser layout: " + (((state as ScanProcessor).parsers as Set<*>).iterator().next() as BeaconParser).layout)
        } else {
            Log.w("q", "API No beacon parsers registered when decoding beacon")
        }
        var beacon: Beacon? = null
        // Parsers are tried in the set's iteration order, and the first non-null parse wins. For
        // example, with parsers A and B where A returns null and B returns a beacon, B's beacon is
        // used.
        for (parser in (state as ScanProcessor).parsers as Set<BeaconParser>) {
            val scanData = extra as ScanResultData
            val bytes = scanData.scanBytes as ByteArray
            val rssi = scanData.rssi
            val device = scanData.device as BluetoothDevice
            beacon = parser.parse(rssi, scanData.timestamp, device, bytes)
            if (beacon != null) {
                break
            }
        }
        if (beacon != null) {
            val currentLogger = BeaconLog.logger
            val tracker = argument as DetectionTracker
            // The tracker's last detection time is updated for every parsed beacon, before any
            // filtering.
            tracker.lastDetectionTime = SystemClock.elapsedRealtime()
            val scanner = (state as ScanProcessor).scanner as CycledScanner?
            if (scanner != null && !scanner.nonDistinctDetected) {
                val detector = (state as ScanProcessor).packetDetector as PacketDeduplicator
                val address = ((extra as ScanResultData).device as BluetoothDevice).address
                val scanBytes = (extra as ScanResultData).scanBytes as ByteArray
                val addressBytes = address.toByteArray()
                // The key is the device address bytes followed by the raw scan bytes, so the same
                // payload from two devices gives two different keys.
                val buffer = ByteBuffer
                    .allocate(addressBytes.size + scanBytes.size)
                buffer.put(addressBytes)
                buffer.put(scanBytes)
                // ByteBuffer equality and hashing cover only the bytes from position to limit.
                // After the two puts the position sits at the end, so without rewind every key
                // would look empty and all keys would compare equal.
                buffer.rewind()
                val packets = detector.packets
                // When the set already holds 1000 keys, it only checks membership and does not
                // grow. Otherwise add returns false for a key already present. Either way, a
                // repeated device and payload pair sets nonDistinctDetected.
                if (if (packets.size == 1000) !packets.contains(buffer) else !packets.add(buffer)) {
                    BeaconLog.debug("q", "Non-distinct packets detected in a single scan.  Restarting scans unecessary.")
                    ((state as ScanProcessor).scanner as CycledScanner).nonDistinctDetected = true
                }
            }
            val processor = state as ScanProcessor
            ServiceSettings.shared
            val frameTracker = processor.extraFrameTracker as ExtraFrameTracker
            // track may replace the beacon or return null. Only beacons with an extra frame, or
            // with a service UUID other than -1, are passed through it.
            synchronized(frameTracker) {
                if (beacon.extraFrame || beacon.serviceUuid != -1) {
                    beacon = frameTracker.track(beacon)
                }
            }
            // A null from the frame tracker ends processing here: no region state changes for this
            // scan.
            if (beacon != null) {
                val status = processor.monitoringStatus as MonitoringStatus
                synchronized(status) {
                    // Matching regions are collected first and handled in a second pass, all while
                    // holding the status lock.
                    val matched = ArrayList<Region>()
                    for (region in status.regions() as Set<Region>) {
                        if (region.matches(beacon)) {
                            matched.add(region)
                            continue
                        }
                        BeaconLog.trace()
                    }
                    // Becomes 1 as soon as any region is newly entered, which decides whether the
                    // status is saved below.
                    var changed = 0
                    for (region in matched) {
                        val regionState = status.regionStates()[region] as RegionState?
                        if (regionState != null) {
                            // Last-seen time is updated for every matching region that has state,
                            // whether or not it was already inside.
                            regionState.lastSeenTime = SystemClock.elapsedRealtime()
                            val entered: Boolean
                            // Entry counts only on the transition from outside to inside. A beacon
                            // seen again in a region it is already inside raises no callback and
                            // leaves changed at 0.
                            if (!regionState.inside) {
                                regionState.inside = true
                                entered = true
                            } else {
                                entered = false
                            }
                            if (entered) {
                                // The monitoring callback carries the region and inside=true. It
                                // is sent only when callbacks are enabled, but changed is set in
                                // either case.
                                if (regionState.callbacksEnabled) {
                                    val context = status.context
                                    val inside = regionState.inside
                                    val bundle = Bundle()
                                    bundle.putSerializable("region", region)
                                    bundle.putBoolean("inside", inside)
                                    CallbackSender.send(context, "monitoringData", bundle)
                                } else {
                                    BeaconLog.trace()
                                }
                                changed = 1
                            }
                        }
                    }
                    // A new entry persists the full status. Otherwise the status file's
                    // modification time is set to now, and the file is not rewritten.
                    if (changed != 0) {
                        status.save()
                    } else {
                        val currentTimeMillis = System.currentTimeMillis()
                        status.context.getFileStreamPath("org.altbeacon.beacon.service.monitoring_status_state")
                            .setLastModified(currentTimeMillis)
                    }
                }
                BeaconLog.trace()
                // Ranging uses the rangeStates map itself as its lock, separate from the
                // monitoring lock.
                synchronized(processor.rangeStates as HashMap<Any?, Any?>) {
                    val regions = (processor.rangeStates as HashMap<Any?, Any?>).keys
                    val matched = ArrayList<Region>()
                    for (region in regions as Collection<Region?>) {
                        if (region != null) {
                            if (region.matches(beacon)) {
                                matched.add(region)
                                continue
                            }
                            BeaconLog.trace()
                        }
                    }
                    for (region in matched) {
                        BeaconLog.trace()
                        val rangeState = (processor.rangeStates as HashMap<Any?, Any?>)[region] as RangeState?
                        if (rangeState != null) {
                            // Tracked beacons are looked up by the beacon as map key. An existing
                            // entry is updated in place.
                            val ranged = rangeState.trackedBeacons[beacon] as RangedBeacon?
                            if (ranged != null) {
                                ranged.update(beacon)
                                continue
                            }
                            val map = rangeState.trackedBeacons
                            // A beacon not yet tracked in this region gets a new entry with
                            // sampleCount 0, which is updated with this beacon before it is
                            // stored.
                            val newRanged = RangedBeacon()
                            newRanged.sampleCount = 0L
                            newRanged.update(beacon)
                            map[beacon] = newRanged
                        }
                    }
                }
                return
            }
        }
    }

    override fun run() {
        when (kind) {
            // Passes argument as the action arguments and extra as the outcome to the callback
            // held by the PendingActionRun in state.
            0 -> {
                (state as PendingActionRun).callback.onResultReceived(argument as ActionArgs?, extra as ActionOutcome?)
                return
            }

            1 -> {
                val loader = UAirship.i().c()
                // The MediaView in argument supplies only the Context. The image is loaded into
                // the ImageView in extra from the URL in state.
                val context = (argument as MediaView).context
                val view = extra as ImageView?
                val url = state as String?
                val request = ImageRequest(url)
                val holder = TaggedHolder(request)
                (loader as ImageLoaderImpl).load(context, view, holder)
                return
            }

            // Reads the boolean toAlbum argument from the call in extra, saves through the
            // GallerySaver in state, and replies with the result of save.
            2 -> {
                val result = argument as CallResult
                val saver = state as GallerySaver
                val booleanValue = (extra as IncomingCall).argument("toAlbum") as Boolean
                val uri = GallerySaver.contentUri
                result.success(saver.save(booleanValue))
                return
            }

            // Serves secure storage method calls. The call is in argument, the reply channel in
            // extra and the handler in state. Options are loaded from the call before any method
            // runs.
            3 -> {
                val call = argument as IncomingCall
                val result = extra as CallResult
                val handler = state as SecureStoreHandler
                var resetOnError = false
                try {
                    // Options come from the call's options map on every invocation, replacing
                    // whatever the store held before.
                    handler.store.options = (call.arguments as Map<*, *>)["options"] as Map<String, Any?>?
                    handler.store.ensureOptions()
                    val store = handler.store
                    // resetOnError is set only when the options contain the string "true". It is
                    // set after ensureOptions, so an exception thrown before this point never
                    // triggers a reset.
                    if ((store.options as Map<*, *>).containsKey("resetOnError") &&
                        (store.options as Map<*, *>)["resetOnError"]!! == "true"
                    ) {
                        resetOnError = true
                    }
                    when (call.method) {
                        "delete" -> {
                            // Every branch returns after replying, so notImplemented below is
                            // reached only for a method name not listed here.
                            val key: String = SecureStoreHandler.keyFor(handler, call)
                            val store1 = handler.store
                            store1.ensureInitialized()
                            val editor: SharedPreferences.Editor = (store1.preferences as SharedPreferences).edit()
                            editor.remove(key)
                            editor.apply()
                            result.success(null)
                            return
                        }

                        "deleteAll" -> {
                            val store1 = handler.store
                            store1.ensureInitialized()
                            val editor: SharedPreferences.Editor = (store1.preferences as SharedPreferences).edit()
                            editor.clear()
                            // After clearing, the key and storage algorithm names are written back
                            // when usesEncryption() is false, so a deleteAll leaves those two
                            // entries in place.
                            if (!store1.usesEncryption()) {
                                val settings = store1.cipherSettings as CipherSettings
                                editor.putString(
                                    "FlutterSecureSAlgorithmKey",
                                    (settings.keyAlgorithm as KeyAlgorithm).name
                                )
                                editor.putString(
                                    "FlutterSecureSAlgorithmStorage",
                                    (settings.storageAlgorithm as StorageAlgorithm).name
                                )
                            }
                            editor.apply()
                            result.success(null)
                            return
                        }

                        "read" -> {
                            val key: String = SecureStoreHandler.keyFor(handler, call)
                            val store1 = handler.store
                            store1.ensureInitialized()
                            // A missing key replies null. A present value is passed through decode
                            // only when usesEncryption() is false, and is returned as stored
                            // otherwise.
                            if ((store1.preferences as SharedPreferences).contains(key)) {
                                val store3 = handler.store
                                store3.ensureInitialized()
                                val value: String? = (store3.preferences as SharedPreferences).getString(key, null)
                                result.success(if (!store3.usesEncryption()) store3.decode(value) else value)
                                return
                            }
                            result.success(null)
                            return
                        }

                        "write" -> {
                            val key: String = SecureStoreHandler.keyFor(handler, call)
                            // A null or missing value is not written and replies with an error
                            // whose code is "null".
                            val value = (call.arguments as Map<*, *>)["value"] as String?
                            if (value != null) {
                                handler.store.write(key, value)
                                result.success(null)
                                return
                            }
                            result.error("null", null, null)
                            return
                        }

                        "containsKey" -> {
                            val key: String = SecureStoreHandler.keyFor(handler, call)
                            val store1 = handler.store
                            store1.ensureInitialized()
                            result.success((store1.preferences as SharedPreferences).contains(key))
                            return
                        }

                        "readAll" -> {
                            result.success(handler.store.readAll())
                            return
                        }

                        else -> {}
                    }
                    result.notImplemented()
                } catch (e: FileNotFoundException) {
                    // A missing file is reported as an error and never triggers a reset, even when
                    // resetOnError is set.
                    Log.i("Creating sharedPrefs", e.localizedMessage)
                    result.error("Exception encountered", call.method, e.localizedMessage)
                } catch (e: Exception) {
                    // With resetOnError, any other exception clears storage the same way deleteAll
                    // does and replies success with a message. Only a failure during that reset
                    // reaches the caller as an error, with the reset's stack trace. Without
                    // resetOnError, the original stack trace is sent.
                    if (resetOnError) {
                        try {
                            val store = handler.store
                            store.ensureInitialized()
                            val editor: SharedPreferences.Editor = (store.preferences as SharedPreferences).edit()
                            editor.clear()
                            if (!store.usesEncryption()) {
                                val settings = store.cipherSettings as CipherSettings
                                editor.putString(
                                    "FlutterSecureSAlgorithmKey",
                                    (settings.keyAlgorithm as KeyAlgorithm).name
                                )
                                editor.putString(
                                    "FlutterSecureSAlgorithmStorage",
                                    (settings.storageAlgorithm as StorageAlgorithm).name
                                )
                            }
                            editor.apply()
                            result.success("Data has been reset")
                        } catch (e1: Exception) {
                            val writer = StringWriter()
                            e1.printStackTrace(PrintWriter(writer))
                            result.error("Exception encountered", call.method, writer.toString())
                        }
                    } else {
                        val writer = StringWriter()
                        e.printStackTrace(PrintWriter(writer))
                        result.error("Exception encountered", call.method, writer.toString())
                    }
                }
                return
            }

            4 -> {
                val layout = argument as CoordinatorLayout
                val headerBehavior = state as HeaderScrollBehavior
                // Each frame where computeScrollOffset returns true applies currY as the offset
                // and posts this same runnable again, so the animation continues until the
                // scroller finishes. A null view or null scroller ends it at once.
                val view = extra as View?
                if (view != null) {
                    val scroller = headerBehavior.scroller
                    if (scroller != null) {
                        if (scroller.computeScrollOffset()) {
                            headerBehavior.applyOffset(layout, view, headerBehavior.scroller.currY)
                            view.postOnAnimation(this)
                        } else {
                            val behavior = headerBehavior as AppBarLayout.BaseBehavior<AppBarLayout>
                            val layout1 = view as AppBarLayout
                            behavior.G(layout, layout1)
                            if (layout1.U) {
                                val scrollingChild = AppBarLayout.BaseBehavior.D(layout)
                                val shouldLift = layout1.g(scrollingChild)
                                layout1.f(shouldLift)
                            }
                        }
                    }
                }
                return
            }

            5 -> {
                val container = argument as io.reactivex.disposables.c_2
                val disposable = (state as io.reactivex.internal.schedulers.i_2).a(extra as Runnable)
                io.reactivex.internal.disposables.b_2.d(container, disposable)
                return
            }

            6 -> {
                // Resolves a notification channel by id in three steps. First the system
                // NotificationManager, then the local notification_channels table, then the
                // channel list loaded from an XML resource.
                val registry = state as ChannelRegistry
                val dataManager = registry.dataManager as ChannelDataManager
                val manager = registry.notificationManager as NotificationManager
                val channelId = argument as String
                val notificationChannel = manager.getNotificationChannel(channelId)
                var channel: ChannelCompat?
                if (notificationChannel != null) {
                    channel = ChannelCompat(notificationChannel)
                } else {
                    val cursor = dataManager.query("notification_channels", arrayOf(channelId), "channel_id = ?")
                    // A null cursor, an empty result or unparseable JSON all count as no stored
                    // channel. Parse failures are logged with the raw string.
                    if (cursor == null) {
                        channel = null
                    } else {
                        cursor.moveToFirst()
                        if (!cursor.isAfterLast) {
                            val string = cursor
                                .getString(cursor.getColumnIndex("data"))
                            channel = try {
                                ChannelCompat.fromJson(JsonParser.parse(string))
                            } catch (exception: JsonParseException) {
                                UALog.e("Unable to parse notification channel: %s", string)
                                null
                            }
                        } else {
                            channel = null
                        }
                        cursor.close()
                    }
                    // In the XML fallback, the first candidate whose id matches is inserted into
                    // the local table, so the next lookup finds it there.
                    if (channel == null) {
                        var found: ChannelCompat? = null
                        for (candidate in ChannelCompat.fromXml(2132148232, registry.context as Context) as List<ChannelCompat>) {
                            if (channelId == candidate.id) {
                                dataManager.insert(candidate)
                                found = candidate
                                break
                            }
                        }
                        channel = found
                    }
                    // A system channel is created only for a channel found in the table or in XML.
                    // Whatever was found, possibly null, is then given to the PendingValue in
                    // extra.
                    if (channel != null) {
                        manager.createNotificationChannel(channel.toNotificationChannel())
                    }
                }
                (extra as PendingValue).set(channel)
                return
            }

            7 -> {
                // Each of the four proxy flags defaults to false when the intent lacks it, and
                // that false is passed to ComponentToggle for the matching component.
                val result = state as BroadcastReceiver.PendingResult
                val context = extra as Context?
                val intent = argument as Intent
                return try {
                    val booleanExtra =
                        intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false)
                    val booleanExtra1 =
                        intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false)
                    val booleanExtra2 =
                        intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false)
                    val booleanExtra3 =
                        intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false)
                    val s = "Updating proxies: " + "(BatteryNotLowProxy (" + booleanExtra + ")" + ", " + "BatteryChargingProxy (" + booleanExtra1 + ")" + ", " + "StorageNotLowProxy (" + booleanExtra2 + ")" + ", " + "NetworkStateProxy (" + booleanExtra3 + ")" + ", "
                    androidx.work.p_2.d().a(
                        ConstraintProxyUpdateReceiver.a,
                        s
                    )
                    ComponentToggle.setEnabled(
                        context,
                        BatteryNotLowProxy::class.java,
                        booleanExtra
                    )
                    ComponentToggle.setEnabled(
                        context,
                        BatteryChargingProxy::class.java,
                        booleanExtra1
                    )
                    ComponentToggle.setEnabled(
                        context,
                        StorageNotLowProxy::class.java,
                        booleanExtra2
                    )
                    ComponentToggle.setEnabled(
                        context,
                        NetworkStateProxy::class.java,
                        booleanExtra3
                    )
                } finally {
                    // finish() runs in finally, so the pending broadcast is released even if a
                    // toggle throws.
                    result.finish()
                }
            }

            8 -> {
                // Any exception from the call is swallowed and delivered as a null value.
                var value: Any? = null
                try {
                    value = (argument as ValueCall).call()
                } catch (e: Exception) {
                    // A failed call is delivered as a null value.
                }
                val consumer = extra as ValueConsumer?
                (state as Handler).post(DeliveryRunnable(24, consumer, value))
                return
            }

            9 -> {
                (argument as WorkProcessor).startWork(extra as StartToken?, state as WorkExtras?)
                return
            }

            10 -> {
                decodeBeacon()
                return
            }

            11 -> {
                // The merge of the update in argument into the store in state runs under
                // SharedStore.LOCK. The success reply to the CallResult in extra is sent after the
                // lock is released.
                synchronized(SharedStore.LOCK) {
                    SharedStore.merge(state as SharedStore?, argument as StoreUpdate?)
                }
                return (extra as CallResult).success(null)
            }

            else -> {
                // Fallback branch: sends the report with its task source, resets the queue counter
                // to 0, then blocks this thread for a delay that grows with the queue's step.
                val formatArgs = arrayOfNulls<Any>(1)
                val queue = state as UploadQueue
                val report = argument as CrashReport
                queue.send(report, extra as TaskCompletionSource<*>)
                (queue.counter.value as AtomicInteger).set(0)
                // The delay is 60000 / ratePerMinute ms times base raised to step, capped at 3.6e6
                // ms. For example, ratePerMinute 10, base 2 and step 3 give 6000 × 8 = 48000 ms.
                val delayBase = 60000.0 / queue.ratePerMinute
                val min = Math.min(
                    3.6e6, delayBase * Math.pow(
                        queue.base,
                        queue.step().toDouble()
                    )
                )
                val builder = StringBuilder("Delay for: ")
                // The log shows the delay in seconds with two decimals in US format, such as 48.00
                // for 48000 ms.
                formatArgs[0] = min / 1000.0
                val s = builder
                    .append(String.format(Locale.US, "%.2f", *formatArgs))
                    .append(" s for report: ").append(report.reportId)
                    .toString()
                // The message is written only when debug logging is enabled for the
                // FirebaseCrashlytics tag.
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", s, null)
                }
                try {
                    // The sleep happens after the report was sent, so it delays only whatever this
                    // thread runs next. An interrupt ends the run early.
                    Thread.sleep(min.toLong())
                } catch (e: InterruptedException) {
                    return
                }
            }
        }
    }
}
