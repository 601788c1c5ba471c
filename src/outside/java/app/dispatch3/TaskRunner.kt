/*
 * Runs one of many small deferred jobs, with kind choosing both the job and the type that target
 * is cast to, so a kind paired with the wrong target type throws ClassCastException when run. The
 * LazyMessage constructor fixes kind 26, which just invokes the message, and every kind outside 0
 * to 28 is treated as an InboxUpdater refresh. Most jobs are a single call on the target. Several
 * guard shared state by locking the target's own lock or collection, using an atomic flag, or
 * rescheduling work through a handler.
 */
package app.dispatch3

import analytics.BillingLogger
import analytics.StatementPool
import android.app.usage.StorageStatsManager
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.StatFs
import android.os.Trace
import android.os.storage.StorageManager
import android.util.Log
import android.widget.LinearLayout
import api.ApiCallback
import automation.AutomationDatabase
import automation.DefaultAttributesSerializer
import app.dispatch10.ApiCall
import collections.ListUtils
import com.elvavex.janussdk.android.ui.view.TCFWebViewActivity
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.urbanairship.UALog
import com.urbanairship.analytics.data.AnalyticsDatabase_Impl
import com.urbanairship.iam.adapter.html.HtmlActivity
import config.ConfigService
import timing.ContentPresentCheck
import content.ContentPresentHolder
import db.LogUtils
import draw.OnDrawListenerHolder
import dropdown.DropdownHelper
import dropdown.PopupToggle
import emitter.NetworkEmitter
import emoji.Dek
import experience.ExperienceComponent
import fonts.FontFileLoader
import functions.LazyMessage
import handlers.ReplyHandler
import inbox.InboxUpdater
import io.embrace.android.embracesdk.internal.config.instrumented.schema.EnabledFeatureConfig
import io.embrace.android.embracesdk.internal.payload.EnvelopeResource
import java.util.ArrayDeque
import java.util.concurrent.CountDownLatch
import logging.Logger
import messaging.WebViewEventHandler
import observers.LifecycleBinder
import prefs.MetadataStore
import receivers.ReceiverRegistration
import reply.RemovalCallback
import scheduling.MessageScheduler
import app.messages.SchedulingException
import sdk.SdkHolder
import sessions.RefCounter
import sessions.Session
import app.sidesheet.SheetSettleScheduler
import support.JsonString
import app.consent.StyleFactory
import toast.ToastHolder
import typeface.TypefaceLoader
import usage.DiskUsage
import usage.EnvelopeHolder
import util.EventApi2
import app.util2.SdkUtils
import app.util2.SharedUtils
import validation.ValidationTask
import viewcompat.ViewTreeHelper
import app.callbacks.IdentityWeakRef
import webview.InstanceManager
import webview.WeakRefCleanup
import app.widget.CheckableChipButton
import widgets.ConsentManager

class TaskRunner(val target: Any, val kind: Int) : Runnable {
    /**
     * Lets any LazyMessage be queued as a Runnable; kind 26 makes run invoke it.
     */
    constructor(target: LazyMessage) : this(target, 26)

    // Fetches the emoji font, builds its metadata and reports the result to the registered callback.
    private fun loadEmojiMetadata() {
        val dek = target as Dek
        // Returns early when no callback is registered, so no font is fetched; the check uses the
        // same lock as the result delivery below.
        synchronized(dek.lock) { if (dek.callback == null) return }

        try {
            val h = dek.fetchFont()
            val resultCode = h.resultCode
            if (resultCode == 2) {
                synchronized(dek.lock) { }
            }
            // A nonzero result code is turned into an exception, so it takes the same failure path
            // as errors thrown later.
            if (resultCode != 0) {
                throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
            }

            val metadata = try {
                // Trace sections are nested and each one is closed in a finally, so begin and end
                // calls stay balanced even when an exception is thrown.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val fontInfos = arrayOf(h)
                Trace.beginSection(SharedUtils.traceSectionName("TypefaceCompat.createFromFontInfo"))
                val typeface = try {
                    TypefaceLoader.impl.createTypeface(dek.context, fontInfos, 0)
                } finally {
                    Trace.endSection()
                }

                val mapped = FontFileLoader.mapFile(dek.context, h.uri)
                // Both the mapped font file and the typeface are required; either being null is
                // reported as a failure.
                if (mapped == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }

                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    JsonString(typeface, SharedUtils.readMetadata(mapped))
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }

            // The callback is read again under the lock at delivery time, so one cleared during
            // loading receives nothing.
            synchronized(dek.lock) {
                val listener = dek.callback
                if (listener != null) listener.onLoaded(metadata)
            }
            dek.cleanup()
        } catch (e: Throwable) {
            synchronized(dek.lock) {
                val listener = dek.callback
                if (listener != null) listener.onFailed(e)
            }
            dek.cleanup()
        }
    }

    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as HtmlActivity
                val i2 = HtmlActivity.V
                activity.n(0L)
            }
            1 -> {
                val latch = target as CountDownLatch
                // Lowers the latch count by one; threads waiting on the latch resume once it
                // reaches zero.
                latch.countDown()
            }
            2 -> {
                val holder = target as ContentPresentHolder
                ListUtils.add(holder.checks, ContentPresentCheck.CONTENT_PRESENT)
            }
            3 -> {
                val session = target as Session
                session.controller.release()
            }
            4 -> {
                val ref = target as RefCounter
                ref.count--
            }
            5 -> {
                val g = target as SheetSettleScheduler
                g.pending = false
                val sheet = g.behavior as SideSheetBehavior<*>
                val dragHelper = sheet.i
                // continueSettling is consulted only when a drag helper exists; a true result
                // leads to another settle toward the same targetState.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    g.settleTo(g.targetState)
                } else if (sheet.h == 2) {
                    sheet.x(g.targetState)
                }
            }
            6 -> {
                val m = target as DefaultAttributesSerializer
                UALog.i(null, AutomationDatabase.INFO_MESSAGE)
                val session = m.eventStore
                // All statement work runs under the event store's lock, so other holders of that
                // lock cannot use the pool or database at the same time.
                synchronized(session.lock) {
                    val logger = session.delegate as BillingLogger
                    val db = logger.store as AnalyticsDatabase_Impl
                    db.b()
                    val pool = logger.data as StatementPool
                    val statement = pool.a()
                    // Runs the shared statement in a transaction and always hands it back to the pool.
                    try {
                        db.c()
                        try {
                            statement.b()
                            db.v()
                        } finally {
                            db.q()
                        }
                    } finally {
                        pool.j(statement)
                    }
                }
            }
            7 -> {
                val activity = target as TCFWebViewActivity
                val i2 = TCFWebViewActivity.N
                activity.setResult(-1)
                // The result is set before finish, so the caller receives it when the activity
                // closes.
                activity.finish()
            }
            8 -> {
                (target as PopupToggle).animateIcon(true)
            }
            9 -> {
                val j = target as DropdownHelper
                // The popup's current visibility is shown in the end icon's checked state and also
                // stored in popupWasShowing for later checks.
                val popupShowing = j.autoCompleteTextView.isPopupShowing()
                j.setEndIconChecked(popupShowing)
                j.popupWasShowing = popupShowing
            }
            10 -> {
                (target as TextInputLayout).M.requestLayout()
            }
            11 -> ExperienceComponent.refresh(target as ExperienceComponent)
            12 -> {
                val c = target as WeakRefCleanup
                // Once stopped, the job neither drains the queue nor schedules cleanupTask again,
                // which ends the periodic cycle.
                if (c.stopped) return
                // Drops every collected reference and tells the Dart side to release its instance.
                while (true) {
                    // A null poll result ends the loop.
                    val b = c.queue.poll() as IdentityWeakRef? ?: break
                    // A reference with no identifier entry is skipped; otherwise its identifier is
                    // removed from both instance maps before the release message is sent.
                    val l = c.identifiers.remove(b) as Long? ?: continue
                    c.weakInstances.remove(l)
                    c.strongInstances.remove(l)
                    val a = c.callback
                    val e = a.owner as InstanceManager
                    val l2 = RemovalCallback(l, 1)
                    ApiCall(
                        e.messenger,
                        "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference",
                        InstanceManager.codec.value,
                        null,
                        12,
                    ).send(SdkUtils.singletonListOf(l), ReplyHandler(l2, 27))
                }
                // Schedules cleanupTask again after cleanupInterval milliseconds on the same
                // handler.
                c.handler.postDelayed(c.cleanupTask, c.cleanupInterval)
            }
            13 -> {
                (target as LinearLayout).performAccessibilityAction(64, null)
            }
            14 -> loadEmojiMetadata()
            15 -> {
                val toast = (target as ToastHolder).toast
                // Nothing is shown when no toast is held.
                toast?.show()
            }
            16 -> {
                val d = target as MessageScheduler
                try {
                    // On SchedulingException, retryTask is posted to the main looper to run 1000
                    // ms later.
                    d.schedule()
                } catch (e: SchedulingException) {
                    val handler = Handler(Looper.getMainLooper())
                    val f = d.retryTask
                    handler.removeCallbacks(f)
                    handler.postDelayed(f, 1000L)
                }
            }
            17 -> {
                val b = target as ValidationTask
                try {
                    // Any failure is passed to the logger instead of reaching the thread that runs
                    // this task.
                    b.validate()
                } catch (e: Throwable) {
                    (b.logger as Logger).log(4, e)
                }
            }
            18 -> {
                val d = target as LifecycleBinder
                d.owner.lifecycle.a(d)
            }
            19 -> {
                val a = target as ReceiverRegistration
                try {
                    // Registration failures are reported rather than thrown.
                    a.context.registerReceiver(a, a.filter)
                } catch (e: Throwable) {
                    EventApi2.report(e)
                }
            }
            20 -> {
                val c = target as SdkHolder
                val k1 = c.sdk.current()
                // A pending callback, when present, is first configured with the host context and
                // config and then registered on the current holder, all while that holder is
                // locked.
                synchronized(k1) {
                    val k3 = c.sdk.current()
                    val e = synchronized(k3) { k3.pendingCallback }
                    if (e != null) {
                        val b2 = c.host.context
                        (e as ApiCallback).apply(b2, c.config)
                        c.sdk.current().register(e)
                    }
                }
            }
            21 -> {
                val f = target as BillingLogger
                // Locking the deque keeps its contents fixed while the joined string is written
                // under key; commit writes synchronously.
                synchronized(f.data as ArrayDeque<*>) {
                    (f.store as SharedPreferences).edit().putString(
                        f.key as String,
                        run {
                            // Each entry is followed by the delimiter, the last one included:
                            // entries a and b with delimiter "," give "a,b,".
                            val builder = StringBuilder()
                            for (s in f.data as ArrayDeque<String>) {
                                builder.append(s)
                                builder.append(f.delimiter as String)
                            }
                            builder.toString()
                        },
                    ).commit()
                }
            }
            22 -> {
                val c = target as WebViewEventHandler
                Log.w("FirebaseMessaging", "Service took too long to process intent: ${c.intent.action} finishing.")
                // trySetResult does nothing if the task was already completed, so a late timeout
                // cannot override a real result.
                c.resultSource.trySetResult(null)
            }
            23 -> {
                val a = target as NetworkEmitter
                val c = a.running
                // compareAndSet lets only one run at a time start an emission; the flag is set
                // back to false only when emission throws, which allows a later retry.
                if (c.compareAndSet(false, true)) {
                    try {
                        a.prepare()
                        a.emit(a.source.get())
                    } catch (e: Throwable) {
                        c.set(false)
                        LogUtils.log(a.tag, "Received error during emission process: %s", arrayOf(e))
                    }
                }
            }
            24 -> {
                val c = target as EnvelopeHolder
                val d1 = c.metadataStore
                val a = (c.envelope.value as EnvelopeResource).a
                // The current app and OS versions from the envelope are recorded on every run.
                MetadataStore.put(d1.prefs, "io.embrace.lastappversion", a)
                val x = (c.envelope.value as EnvelopeResource).x
                MetadataStore.put(d1.prefs, "io.embrace.lastosversion", x)
                // -1 marks a missing install time, so a timestamp is written only by a run that
                // finds none stored.
                val l = d1.prefs.getLong("io.embrace.installtimestamp", -1L).takeIf { it != -1L }
                if (l == null) {
                    val now = c.clock.now()
                    val editor = d1.prefs.edit()
                    editor.putLong("io.embrace.installtimestamp", now)
                    editor.apply()
                }
                // Free bytes are always measured; the app size is read only when disk-usage
                // capture is enabled.
                val freeBytes = (c.statFs.value as StatFs).freeBytes
                if (((c.configService as ConfigService).settings.features as EnabledFeatureConfig).isDiskUsageCaptureEnabled()) {
                    val value = c.storageStatsManager.value as StorageStatsManager?
                    val packageManager = c.context.packageManager
                    val packageName = c.context.packageName
                    // App size is the sum of code, data and cache bytes; null when it can't be read.
                    val l2 = try {
                        val packageInfo = packageManager.getPackageInfo(packageName!!, 0)
                        if (packageInfo?.packageName != null && value != null) {
                            val stats = value.queryStatsForPackage(
                                StorageManager.UUID_DEFAULT,
                                packageInfo.packageName,
                                Process.myUserHandle(),
                            )
                            // For example, 10 MB of code, 4 MB of data and 1 MB of cache give 15
                            // MB.
                            stats.appBytes + stats.dataBytes + stats.cacheBytes
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        (c.logger as Logger).log(14, e)
                        null
                    }
                    // When the size is unknown, an existing diskUsage is kept, and a missing one
                    // is created below with a null size.
                    if (l2 != null) {
                        c.diskUsage = DiskUsage(l2, freeBytes)
                    }
                }
                if (c.diskUsage == null) {
                    c.diskUsage = DiskUsage(null, freeBytes)
                }
            }
            25 -> {
                val a = target as OnDrawListenerHolder
                // removeOnDrawListener may only be called on a live observer, so a dead one is
                // left alone.
                if (a.view.viewTreeObserver.isAlive) {
                    a.view.viewTreeObserver.removeOnDrawListener(a)
                }
            }
            // The message is invoked only for its side effects; the returned text is discarded.
            26 -> (target as LazyMessage).invoke()
            27 -> ViewTreeHelper.update((target as ConsentManager).view)
            28 -> {
                val x = target as CheckableChipButton
                val fontMetrics = x.paint.fontMetrics
                // Ascent is negative, so descent minus ascent is the full text height: ascent -30
                // and descent 8 give 38.
                val i2 = (fontMetrics.descent - fontMetrics.ascent).toInt()
                // The button is at least 44 dp tall, or taller if the text needs it, and its width
                // is set equal so it stays square.
                x.minimumHeight = Math.max(StyleFactory.dpToPx(44, x.displayContext), i2)
                x.minimumWidth = x.minimumHeight
                x.requestLayout()
            }
            else -> {
                val k = target as InboxUpdater
                k.update()
            }
        }
    }
}
