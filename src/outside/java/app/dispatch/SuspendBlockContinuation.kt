/*
 * Holds suspend bodies that each run one piece of work on the object passed in. The work is one
 * of: collecting a flow into a collector built from the owner and an integer, writing dispatch
 * state to a store, replaying notification records, timing a pressed state, mapping a refresh
 * result, or completing a worker's future. The class keeps no state of its own. Each method works
 * from its parameter, except that block27 also looks up a component through UAirship.
 */
package app.dispatch

import Ei.u0_2

import android.app.NotificationManager
import android.content.Context
import android.webkit.WebView

import androidx.work.CoroutineWorker

import channel.ChannelComponent
import collectors.ValueCollector
import com.urbanairship.UAirship
import data.DerivedFlow
import data.StateRepository
import dispatch.DispatchState
import dispatch.EventDispatcher
import events.EventSink
import events.RecordEvent
import feeds.FeedSource
import flows.MappedFlow
import handlers.ValueUpdate
import network.HttpClientProvider
import notifications.NotificationSync
import overlays.OverlayCollector
import overlays.OverlayController
import overlays.OverlayPresenter
import records.RecordStore
import records.StoredRecord
import results.JobStatus
import screens.EventScreenModel
import screens.FilterComparer
import screens.FilteredCollector
import screens.FilteredScreenModel
import screens.SessionObserver
import screens.SessionScreenModel
import screens.SourceCollector
import screens.SourceObserver
import screens.SourceScreenModel
import screens.StateCollector
import screens.StateObserver
import screens.StateScreenModel
import session.SessionCollector
import session.SessionController
import session.SessionState
import storage.KeyValueStore
import sync.SyncTask
import watchers.ChangeWatcher
import widgets.ModelView
import widgets.PressableView

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ThreadPoolExecutor

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

import okhttp3.OkHttpClient

class SuspendBlockContinuation {

    suspend fun block0(s: JsonString) {
        s.process()
    }

    suspend fun block1(o0: Emitter) {
        o0.emit()
    }

    suspend fun block2(q: EventDispatcher) {
        // Pairs the current dispatch state with the config key and writes both to the holder's
        // store as a ValueUpdate; the casts throw ClassCastException if the store or state has
        // another type.
        val holder = q.storeHolder
        val value = q.state.J.value as DispatchState
        val key = q.config.key
        (holder.store as KeyValueStore).update(key, ValueUpdate(value, 7))
    }

    suspend fun block3(h: Flow<*>) {
        h.collect()
    }

    suspend fun block4(d: SyncTask) {
        d.run()
    }

    suspend fun block5(i: FeedSource) {
        (i.updates as Flow<*>).collect(ValueCollector(i, 6))
    }

    suspend fun block6(q: SessionController): Unit =
        Hi.r_2.k(MappedFlow(q.mutableState as Hi.b0_2, 4)).collect(SessionCollector(q, 0))

    suspend fun block7(q: com.google.crypto.tink.internal.q_2): Unit =
        Hi.r_2.k(MappedFlow((q.K as SessionState).updates, 5)).collect(ValueCollector(q, 7))

    suspend fun block8(o0: u0_2) : Unit = o0.u()

    // The flows collected below are hot, so these collections never complete.
    suspend fun block9(z: EventScreenModel) {
        z.events.J.collect(ValueCollector(z, 11))
    }

    suspend fun block10(s: StateScreenModel) {
        (s.session as SessionState).updates.J.collect(StateCollector(s, 0))
    }

    suspend fun block11(i0: FilteredScreenModel) {
        // Collects only when enabled; a null session or null updates flow skips collection and
        // returns at once.
        if (i0.enabled) {
            i0.session?.updates?.let { Hi.f_2(it, FilterComparer).collect(FilteredCollector(i0, 1)) }
        }
    }

    suspend fun block12(x: StateRepository) {
        (x.state as Hi.r0).collect(ValueCollector(x, 12))
    }

    suspend fun block13(w: SessionScreenModel) {
        // Returns without collecting if the holder has no session or that session has no updates
        // flow.
        val updates = (w.holder.session ?: return).updates ?: return
        updates.J.collect(ValueCollector(w, 14))
    }

    suspend fun block14(s: StateScreenModel) {
        (s.session as SessionState).updates.J.collect(StateObserver(s, 0))
    }

    suspend fun block15(r1: SessionScreenModel) {
        ((r1.source as com.google.crypto.tink.internal.q_2).P as Hi.c0_2).J.collect(SessionObserver(r1, 2))
    }

    suspend fun block16(w: SessionScreenModel) {
        // Uses the same null guards as block13 but collects a DerivedFlow wrapped around the
        // updates, not the raw flow.
        val updates = (w.holder.session ?: return).updates ?: return
        Hi.r_2.k(DerivedFlow(11, updates, w)).collect(ValueCollector(w, 15))
    }

    suspend fun block17(h1: SourceScreenModel) {
        (h1.source.P as Hi.c0_2).J.collect(SourceObserver(h1, 0))
    }

    suspend fun block18(s: StateScreenModel) {
        (s.source.P as Hi.c0_2).J.collect(SourceCollector(s, 2))
    }

    // Waits for the provider's job, then releases every client's connections and threads.
    suspend fun block19(f: HttpClientProvider) {
        val clients = f.clients
        try {
            (f.context.n0(Ei.y_2.K)!! as Ei.g0_2).u()
        } finally {
            // Being in finally, this cleanup runs whether the wait returns normally, throws, or is
            // cancelled.
            for (entry in clients.entries) {
                val value = entry.value as OkHttpClient
                // Each client value is cast to OkHttpClient, so a value of any other type throws
                // here and the remaining clients are not reached.
                value.connectionPool.a()
                (value.dispatcher.executorService as ThreadPoolExecutor).shutdown()
            }
        }
    }

    suspend fun block20(c: NotificationSync) {
        val systemService = (c.context as Context).getSystemService("notification")
        val activeNotifications = (systemService as NotificationManager).activeNotifications
        // Collects the tags of notifications currently shown; a record whose key matches one of
        // them is treated as still displayed.
        val tags = ArrayList<String?>(activeNotifications.size)
        for (notification in activeNotifications) {
            tags.add(notification.tag)
        }

        val records = (c.recordStore as RecordStore).loadAll()
        val pending = ArrayList<StoredRecord>()
        for (record in records) {
            val info = record.info
            // A record is kept only if both checks miss: with shown tags ["a"] and activeRecords
            // holding "b", records keyed "a" and "b" are skipped and one keyed "c" is pending.
            if (info.key !in tags && (c.activeRecords as ConcurrentHashMap<Any?, Any?>)[info.key] == null) {
                pending.add(record)
            }
        }
        // Each pending record becomes one RecordEvent carrying name, payload (null when extra is
        // absent), timestamp and expiry.
        for (record in pending) {
            val info = record.info
            (c.eventSink as EventSink).add(RecordEvent(info.name, record.extra?.payload, info.timestamp, info.expiry, null))
        }
    }

    suspend fun block21(b: PressableView) {
        // The pressed state is shown only when a foreground is set, but it is cleared after the
        // delay in every case that reaches the end.
        if (b.foreground != null) {
            b.isPressed = true
        }
        delay(b.pressDuration)
        b.isPressed = false
    }

    suspend fun block22(b0: ModelView) {
        b0.model.events.J.collect(ValueCollector(b0, 17))
    }

    suspend fun block23(v: ChannelComponent): JobStatus {
        // Maps the refresh result: true gives SUCCESS, false gives RETRY, and any failure gives
        // FAILURE.
        return v.client.refresh().fold(
            onSuccess = { if (it) JobStatus.SUCCESS else JobStatus.RETRY },
            onFailure = { JobStatus.FAILURE }
        )
    }

    suspend fun block24(h: ChangeWatcher) {
        h.changes.collect(ValueCollector(h, 18))
    }

    suspend fun block25(p: OverlayController) {
        p.visibility.J.collect(OverlayCollector)
    }

    suspend fun block26(z: OverlayPresenter) {
        z.commands.J.collect(ValueCollector(z, 20))
    }

    suspend fun block27(webView: WebView): Any? {
        val url = webView.url
        // Takes the channel client from the shared UAirship instance rather than from anything on
        // the view.
        val client = UAirship.i().h(ChannelComponent::class.java).client
        return client.handleUrl(url)
    }

    suspend fun block28(q: com.google.crypto.tink.internal.q_2) {
        // After waiting 5000 ms, and only if K's c is zero or less, calls j(null) on O when it is
        // set and then clears O.
        delay(5000L)
        if ((q.K as androidx.lifecycle.f_2).c <= 0) {
            (q.O as u0_2?)?.j(null)
            q.O = null
        }
    }

    // Runs the worker and completes its future with the result or the failure.
    suspend fun block29(worker: CoroutineWorker) {
        val future = worker.K
        try {
            // Catching Throwable means cancellation and errors alike reach i, so the future is
            // completed on every path.
            future.h(worker.a())
        } catch (e: Throwable) {
            future.i(e)
        }
    }
}
