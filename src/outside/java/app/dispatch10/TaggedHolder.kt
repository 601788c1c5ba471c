/*
 * Packs many small, unrelated behaviours into one class. The integer kind chosen by each
 * constructor decides which members make sense and what types primary and secondary must hold, and
 * a member used with the wrong layout can fail on its casts. Several roles are caches: a
 * concurrent computed-value map, a per-lifecycle manager map, a list capped at ten and updated by
 * compare-and-set, and a read-only map snapshot built on first use. Kind 15 is a keyed doubly
 * linked list: put appends new entries at the tail, obtain moves an entry behind the head,
 * removeLast drains from the tail and toString walks from the head. Other members handle URLs with
 * the uairship scheme and run the actions they carry, report install-referrer setup results, query
 * dependent work ids and request a review task.
 */
package app.dispatch10

import A3.V_2
import A3.a0_2

import Ah.M_2
import Ah.y_2

import D2.H_2

import G0.B_2
import G0.I_2

import Hi.t0_2

import Ja.D_2
import Ja.O_2
import Ja.X_2

import Lb.v_2

import Mc.t_2

import Nb.L0_2

import Ob.E_2

import Pb.w0_2

import Ui.m0_2

import a2.e0_2

import android.content.Context
import android.database.sqlite.SQLiteConstraintException
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Choreographer
import android.view.View
import android.view.inputmethod.CursorAnchorInfo
import android.webkit.WebView

import androidx.fragment.app.f0_2
import androidx.work.impl.WorkDatabase_Impl

import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.welredor.android.event.api.EventApi
import com.urbanairship.UALog
import com.urbanairship.UAirship

import java.lang.ref.WeakReference
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

import org.json.JSONObject

import retrofit2.Retrofit

import x0.s

import app.util2.C_2
import app.util2.O0
import app.util2.i1_2
import app.util2.w_2

/**
 * Multi-purpose holder: [kind] selects which of the implemented roles this instance plays,
 * [primary] and [secondary] hold the state of that role.
 */
class TaggedHolder(
    var kind: Int,
    var primary: Any?,
    var secondary: Any?,
) : Ec.b_2,
    X_2,
    S5.b_2,
    E_2,
    m0_2,
    InstallReferrerStateListener,
    e4.h_2,
    rd.b_2 {

    /**
     * Shows the view in primary when visible is true; otherwise sets it to GONE rather than
     * INVISIBLE, so it takes no layout space while hidden.
     */
    override fun P(visible: Boolean) {
        (primary as Ub.b_2).setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    /**
     * Passes the view in primary, the drawable in secondary (which may be null) and both radius
     * values to zb.g_2.L.
     */
    override fun C(outerRadius: Ob.a_2, innerRadius: Ob.a_2) {
        zb.g_2.L(primary as Ub.b_2, secondary as Drawable?, outerRadius, innerRadius)
    }

    /**
     * Returns a per-key cached value. The key comes from com.uber.rxdogtag.p_2.k(type), and on a
     * miss the factory in primary is invoked and its result wrapped in Ui.j_2.
     */
    override fun a(type: rh.d_2): Qi.a_2 {
        val map = secondary as ConcurrentHashMap<Any, Any>
        val key = com.uber.rxdogtag.p_2.k(type)
        val existing = map[key]
        if (existing == null) {
            val created = Ui.j_2((primary as kh.k).invoke(type) as Qi.a_2)
            // putIfAbsent settles a race: if another thread stored a wrapper first, prev is
            // non-null and its value is returned. Both callers then share one cached object, and
            // this thread's wrapper is dropped.
            val prev = map.putIfAbsent(key, created)
            return ((prev ?: created) as Ui.j_2).a
        }
        return (existing as Ui.j_2).a
    }

    /**
     * Merges a previous and a new D_2 into a new D_2 that keeps the new action's key; the helper
     * from secondary's c() combines the inner values.
     */
    override fun d(state: Any?, action: Any?): Any? {
        val current = action as D_2
        val prev = state as D_2
        val context = secondary as O_2
        // scopedKey is non-null only when both keys match. In that case the previous inner value
        // is the merge base; otherwise the base is c().g(), so a key change starts from fresh
        // state. A key that is null on both sides also takes the fresh path.
        val scopedKey = current.a.takeIf { prev.a == it }
        val inner = context.c().d(
            if (scopedKey != null) prev.b else context.c().g(),
            current.b,
        )
        return D_2(current.a, inner)
    }

    /**
     * Drops both references; members that then cast primary or secondary to a non-null type throw.
     */
    fun clear() {
        primary = null
        secondary = null
    }

    /**
     * Returns primary cast to a nullable D_2; the cast throws if primary holds another type.
     */
    override fun g(): Any? = primary as D_2?

    override fun get(): Any? =
        when (kind) {
            // Kind 16 builds an R5.d_2 from the Context in primary's J field and the value
            // supplied by the provider in secondary.
            16 -> {
                val context = (primary as S5.c_2).J as Context
                val deviceInfoProvider = (secondary as U7.c_2).get()
                R5.d_2(context, deviceInfoProvider as fc.c_2)
            }
            // Kind 24 creates a new Retrofit implementation of EventApi on every call; nothing is
            // cached here.
            24 -> {
                val retrofit = (secondary as Ug.a_2).get() as Retrofit
                retrofit.create(EventApi::class.java)
            }
            else -> {
                // Every other kind wraps the provider's value in a deviceId entry, so secondary
                // must hold an Ug.a_2.
                val identityProvider = (secondary as Ug.a_2).get() as S9.k
                S9.b_2("deviceId", S9.j_2(identityProvider))
            }
        }

    /**
     * Kind 3 holds an Lb.j_2 in primary and other kinds hold a v_2; both are returned as Pc.g_2.
     */
    override fun getData(): Pc.g_2 =
        when (kind) {
            3 -> primary as Lb.j_2
            else -> primary as v_2
        }

    /**
     * Both branches return secondary. The constructors set it to IN_APP_FORM_RESULT for kind 3 and
     * to IN_APP_PAGER_COMPLETED for kind 4.
     */
    override fun getEventType(): Db.u_2 =
        when (kind) {
            3 -> secondary as Db.u_2
            else -> secondary as Db.u_2
        }

    /** Moves the entry for [key] to the head of the list and takes its last value. */
    fun obtain(key: Q4.h_2): Any? {
        // secondary maps keys to list entries, and a new key gets a fresh entry. For an existing
        // key, a() is called on the passed key, since the stored entry keeps its own key object.
        val priority = secondary as HashMap<Any?, Q4.c_2<Any?, Any?>>
        val existing = priority[key]
        val entry =
            if (existing == null) {
                val created = Q4.c_2<Any?, Any?>(key)
                priority[key] = created
                created
            } else {
                key.a()
                existing
            }
        val head = primary as Q4.c_2<Any?, Any?>
        // Unlinks the entry by joining its neighbours (d is the previous link, c the next), then
        // splices it directly after the head. removeLast scans backward from the tail, so it
        // reaches this entry last.
        entry.d.c = entry.c
        entry.c.d = entry.d
        entry.d = head
        entry.c = head.c
        entry.c.d = entry
        entry.d.c = entry

        // Takes the value added most recently, from the end of the list. An entry left empty stays
        // linked until removeLast drops it.
        val last = entry.b
        if (last != null && last.size > 0) {
            return last.removeAt(last.size - 1)
        }
        return null
    }

    /**
     * Returns the work_spec_id of each dependency row whose prerequisite_id matches, keeping null
     * ids as null elements; the list is empty when no row matches.
     */
    fun getDependentWorkIds(prerequisiteId: String?): ArrayList<String?> {
        val db = primary as WorkDatabase_Impl
        val sql = "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?"
        val statement = V_2.a(1, sql)
        // A null id is bound as SQL NULL, and prerequisite_id=NULL is never true in SQL, so that
        // call returns an empty list.
        if (prerequisiteId == null) {
            statement.i(1)
        } else {
            statement.q(1, prerequisiteId)
        }
        db.b()
        val cursor = i1_2.r(db, statement, false)
        // The finally block closes the cursor and releases the statement even when reading a row
        // throws.
        return try {
            val result = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            result
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * Synchronized on this holder, like getResourceClasses, so the order list and the bucket map
     * are updated together.
     */
    @Synchronized
    fun getOrCreateBucket(bucket: String): MutableList<Any?> {
        // primary records each bucket name once, in first-seen order; getResourceClasses walks
        // buckets in this order.
        if (!(primary as ArrayList<String>).contains(bucket)) {
            (primary as ArrayList<String>).add(bucket)
        }

        val m = secondary as HashMap<String, MutableList<Any?>>
        // Returns the live list for the bucket, creating it empty on first use; callers add to it
        // directly.
        return m.getOrPut(bucket) { ArrayList() }
    }

    /**
     * Returns the manager cached for this lifecycle, creating one on the first request. Later
     * calls with the same lifecycle return the cached manager whatever the other arguments are.
     */
    fun getRequestManager(
        context: Context,
        glide: com.bumptech.glide.b_2,
        lifecycle: androidx.lifecycle.q_2,
        childFragmentManager: f0_2,
        isParentVisible: Boolean,
    ): com.bumptech.glide.j_2 {
        j5.l.a()
        j5.l.a()
        val map = primary as HashMap<androidx.lifecycle.q_2, com.bumptech.glide.j_2>
        val existing = map[lifecycle]
        if (existing == null) {
            val lifecycleWrapper = c5.h_2(lifecycle)
            val treeNode = Pb.o_2(this, childFragmentManager)
            val manager = com.bumptech.glide.j_2(glide, lifecycleWrapper, treeNode, context)
            map[lifecycle] = manager
            // The listener built from this holder and the lifecycle is registered with the wrapper
            // only after the manager is stored in the map.
            lifecycleWrapper.c(c5.j_2(this, lifecycle))
            // A new manager is started at once when the parent is visible; otherwise onStart is
            // not called here.
            if (isParentVisible) {
                manager.onStart()
            }
            return manager
        }
        return existing
    }

    /**
     * Collects each distinct output class b of converters whose input type a accepts resourceClass
     * and whose b is assignable to transcodeClass. For example, with an Object-to-String converter
     * and transcodeClass CharSequence, String is added once, even if several buckets hold such
     * converters.
     */
    @Synchronized
    fun getResourceClasses(resourceClass: Class<*>, transcodeClass: Class<*>): ArrayList<Class<*>> {
        val params = primary as ArrayList<String>
        val converterMap = secondary as HashMap<String, MutableList<e5.c_2<*, *>>>
        val rec = ArrayList<Class<*>>()
        // Buckets are visited in primary's order, so the result follows bucket registration order;
        // names with no list in the map are skipped.
        params.forEach { key ->
            converterMap[key]?.forEach { conv ->
                if (conv.a.isAssignableFrom(resourceClass) && transcodeClass.isAssignableFrom(conv.b) && !rec.contains(conv.b)) {
                    rec.add(conv.b)
                }
            }
        }
        return rec
    }

    /**
     * Builds the read-only copy once and caches it in secondary. Later changes to the map in
     * primary are not seen while secondary stays non-null.
     */
    @Synchronized
    fun asUnmodifiableMap(): Map<Any?, Any?> {
        if (secondary == null) {
            val map = primary as HashMap<Any?, Any?>
            // Copying into a new HashMap before wrapping keeps the snapshot separate from later
            // writes to primary.
            secondary = Collections.unmodifiableMap(HashMap(map))
        }
        return secondary as Map<Any?, Any?>
    }

    /**
     * Sends queued video results to the sink in primary, in queue order. Gf.v_2 items go out as
     * VideoError errors with their message, and every other item as a success.
     */
    fun flushQueue() {
        val pending = secondary as ArrayList<Any?>
        val sink = primary as U7.c_2?
        if (sink == null) {
            return
        }

        for (item in pending) {
            if (item is Gf.v_2) {
                val message = item.a
                (sink.K as qf.h_2).error("VideoError", message, null)
            } else {
                val video = item as Gf.q_2
                (sink.K as qf.h_2).success(video)
            }
        }
        // The queue is emptied only after every item has been sent.
        pending.clear()
    }

    /**
     * Returns true when the URL uses the uairship scheme and has a host, whether or not the
     * command succeeds. Returns false for null or any other URL.
     */
    fun interceptUrl(
        url: String?,
        delegate: io.reactivex.internal.functions.b_2,
        actions: j2.p_2,
        webHolder: dd.b_2,
    ): Boolean {
        val webView = webHolder.K as WebView?
        val reporter = webHolder.L as pd.d_2?

        if (url == null) {
            return false
        }
        val uri = Uri.parse(url)
        if (uri.host != null && "uairship" == uri.scheme) {
            UALog.v("Intercepting: %s", url)

            // The host selects the command; any host not listed goes to the reporter's e together
            // with the web view and the full URI.
            when (uri.host) {
                "run-actions" -> {
                    UALog.i("Running run actions command for URL: %s", url)
                    runActions(actions, decodeActionsFromUri(false, uri))
                }
                "run-action-cb" -> {
                    UALog.i("Running run actions command with callback for URL: %s", url)
                    val segments = uri.pathSegments
                    if (segments.size != 3) {
                        UALog.e("Unable to run action, invalid number of arguments.")
                        return true
                    }
                    UALog.i("Action: %s, Args: %s, Callback: %s", segments[0], segments[1], segments[2])
                    val action = segments[0]
                    val payload = segments[1]
                    val callback = segments[2]
                    val value =
                        try {
                            Ab.o_2(Pc.h_2.q(payload))
                        } catch (ex: Pc.a_2) {
                            UALog.e(ex, "Unable to parse action argument value: %s", payload)
                            finishAction(delegate, "Unable to decode arguments payload", Ab.o_2(), callback)
                            return true
                        }
                    (secondary as Ab.k).b(action, value, 3, actions, fc.c_2(this, action, delegate, callback))
                }
                "named_user" -> {
                    UALog.i("Running set Named User command for URL: %s", uri)
                    // Only the first id value is used; without an id parameter, setNamedUser
                    // receives null.
                    val params = C_2.l(uri) as HashMap<String, List<String?>?>
                    if (params["id"] != null) {
                        setNamedUser(params["id"]!![0])
                    } else {
                        setNamedUser(null)
                    }
                }
                "run-basic-actions" -> {
                    UALog.i("Running run basic actions command for URL: %s", url)
                    // Same as run-actions, except the arguments go through the basic parser,
                    // Pc.h_2.D instead of q.
                    runActions(actions, decodeActionsFromUri(true, uri))
                }
                "close" -> {
                    UALog.i("Running close command for URL: %s", url)
                    reporter!!.f(webView)
                }
                "multi" -> {
                    // Each &-separated part of the encoded query is decoded into a full URL and
                    // fed back into this method in order, so one multi URL can run several
                    // commands.
                    for (sub in uri.encodedQuery!!.split("&")) {
                        interceptUrl(Uri.decode(sub), delegate, actions, webHolder)
                    }
                }
                else -> reporter!!.e(webView, uri.host, uri)
            }
            return true
        }
        return false
    }

    /**
     * A dropped connection is reported through W8.b_2.t with code 1, the same code a result of -1
     * maps to in onInstallReferrerSetupFinished.
     */
    override fun onInstallReferrerServiceDisconnected() {
        W8.b_2.d0.N("Referrer client disconnected")
        W8.b_2.t(secondary as W8.b_2, primary as I8.d_2, 1)
    }

    override fun onInstallReferrerSetupFinished(result: Int) {
        // Maps the response code to this code's own numbering: 0 becomes 2 (Ok), 4 becomes 8
        // (PermissionError) and unknown codes become 11 (OtherError). Codes 6, 9 and 10 have tags
        // below but are never produced by this mapping.
        val errorCode =
            when (result) {
                -1 -> 1
                0 -> 2
                1 -> 3
                2 -> 4
                3 -> 5
                4 -> 8
                else -> 11
            }
        try {
            val tag =
                when (errorCode) {
                    1 -> "ServiceDisconnected"
                    2 -> "Ok"
                    3 -> "ServiceUnavailable"
                    4 -> "FeatureNotSupported"
                    5 -> "DeveloperError"
                    6 -> "TimedOut"
                    7 -> "MissingDependency"
                    8 -> "PermissionError"
                    9 -> "NotGathered"
                    10 -> "NoData"
                    11 -> "OtherError"
                    else -> "null"
                }
            W8.b_2.d0.N("Referrer client setup finished with status $tag")
            // Any code other than 2 is reported through W8.b_2.t with the mapped code.
            if (errorCode != 2) {
                W8.b_2.t(secondary as W8.b_2, primary as I8.d_2, errorCode)
            } else {
                // The referrer is read under the shared W8.b_2.e0 lock; when ref.b0 is null, code
                // 7 is reported instead.
                synchronized(W8.b_2.e0) {
                    val ref = secondary as W8.b_2
                    val installRef = ref.b0
                    if (installRef != null) {
                        val raw = W8.b_2.s(ref, installRef)
                        (secondary as W8.b_2).u()
                        (secondary as W8.b_2).g(h8.d_2.b(raw), h8.e_2.RunningAsync)
                    } else {
                        W8.b_2.t(ref, primary as I8.d_2, 7)
                    }
                }
            }
        } catch (ex: Throwable) {
            // Any throwable while reading is logged and reported with code 7, the same code as a
            // missing referrer value.
            W8.b_2.d0.N("Unable to read the referrer: " + ex.message)
            W8.b_2.t(secondary as W8.b_2, primary as I8.d_2, 7)
        }
    }

    /** Appends [value] to the entry for [key], adding the entry at the tail when it is new. */
    fun put(key: Q4.h_2, value: Any?) {
        // Uses the same lookup as obtain. A new entry is spliced in just before the head, that is
        // at the tail, which removeLast scans first; an existing entry keeps its position.
        val priority = secondary as HashMap<Any?, Q4.c_2<Any?, Any?>>
        val existing = priority[key]
        val entry =
            if (existing == null) {
                val created = Q4.c_2<Any?, Any?>(key)
                val head = primary as Q4.c_2<Any?, Any?>
                created.d = created
                created.d = head.d
                created.c = head
                head.d = created
                created.d.c = created
                priority[key] = created
                created
            } else {
                key.a()
                existing
            }
        // The value list is created on first use, so a newly linked entry has a null list until
        // its first value.
        if (entry.b == null) {
            entry.b = ArrayList()
        }
        entry.b!!.add(value)
    }

    /**
     * Passes the view in primary to zb.g_2.r.
     */
    override fun q() {
        zb.g_2.r(primary as Ub.b_2)
    }

    /** Takes a value from the least recently used entry, dropping entries that are empty. */
    fun removeLast(): Any? {
        // Walks from the tail (base.d) toward the head along d links and stops at the head
        // sentinel. Returns null when the list is empty or no entry holds a value.
        val base = primary as Q4.c_2<Any?, Any?>
        var scan = base.d
        while (scan != base) {
            val current = scan.a
            val last = scan.b
            var removed: Any? = null
            if (last != null && last.size > 0) {
                removed = last.removeAt(last.size - 1)
            }
            // A stored null value is treated like an empty list: the entry is removed and the scan
            // goes on.
            if (removed != null) {
                return removed
            }
            // Unlinks the exhausted entry, removes its key from the map and calls a() on that key.
            // scan.d still points to the previous node, so the walk continues from there.
            scan.d.c = scan.c
            scan.c.d = scan.d
            (secondary as HashMap<Any?, Any?>).remove(current)
            (current as Q4.h_2).a()
            scan = scan.d
        }
        return null
    }

    /**
     * Returns a Task for the review flow. When no service is available the task has already
     * failed; otherwise it completes later through the work posted to the service's handler.
     */
    fun requestReviewFlow(): Task<*> {
        val helper = primary as I6.h_2
        val logger: y_2 = I6.h_2.c
        logger.h("requestInAppReview (%s)", helper.b)
        val service = helper.a
        if (service == null) {
            // Log level 6 is Log.ERROR, so the message is written only when that level is loggable
            // for the tag.
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e(
                    "PlayCore",
                    y_2.j(logger.K, "Play Store app is either not installed or not the official version"),
                )
            }
            // The reason uses error code -1. Its description and reference anchor are added only
            // when the message table has an entry for -1; otherwise that part of the text is
            // empty.
            val errorMessages = K6.a_2.a as HashMap<Int, String>
            val reason =
                String.format(
                    Locale.getDefault(),
                    "Review Error(%d): %s",
                    -1,
                    if (!errorMessages.containsKey(-1)) {
                        ""
                    } else {
                        errorMessages[-1] +
                            " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" +
                            (K6.a_2.b as Map<Int, String>)[-1] + ")"
                    },
                )
            return Tasks.forException<Any>(I6.a_2(Status(-1, reason)))
        }
        // The same completion source is passed to both J6.h_2 and I6.f_2, and the returned task
        // completes when that source is set.
        val source = TaskCompletionSource<Any>()
        service.a().post(J6.h_2(service, source, source, I6.f_2(helper, source, source)))
        return source.task
    }

    /**
     * Forwards the enabled state to the view in primary.
     */
    override fun setEnabled(enabled: Boolean) {
        (primary as Ub.b_2).setEnabled(enabled)
    }

    /**
     * Runs every payload of every action name through the runner in secondary with the value 3 and
     * no callback. A null map does nothing, and names with a null list are skipped.
     */
    fun runActions(actions: j2.p_2, eventType: HashMap<String, MutableList<Ab.o_2>>?) {
        if (eventType == null) {
            return
        }
        for (item in eventType.keys) {
            val entries = eventType[item] ?: continue
            for (payload in entries) {
                (secondary as Ab.k).b(item, payload, 3, actions, null)
            }
        }
    }

    /**
     * Kind 15 prints entries from the head forward as {key:count}, for example GroupedLinkedMap(
     * {a:2}, {b:0} ); other kinds use Object's default text.
     */
    override fun toString(): String {
        return when (kind) {
            15 -> {
                val sb = StringBuilder("GroupedLinkedMap( ")
                val entering = primary as Q4.c_2<Any?, Any?>
                var row = entering.c
                var moved = false
                while (row != entering) {
                    moved = true
                    sb.append('{')
                    sb.append(row.a)
                    sb.append(':')
                    val list = row.b
                    sb.append(list?.size ?: 0)
                    sb.append("}, ")
                    row = row.c
                }
                // Removes the comma and space after the last entry; with no entries the result is
                // GroupedLinkedMap(  ) with two spaces.
                if (moved) {
                    sb.delete(sb.length - 2, sb.length)
                }
                sb.append(" )").toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Returns the cached result whose a field equals eventName and whose c field equals type. On a
     * miss it fetches one through the client in primary and passes it to addCappedEntry, which
     * keeps it only when its d() is true.
     */
    suspend fun findOrFetchByType(eventName: String, type: String): uc.p_2 {
        return ((secondary as t0_2).value as Iterable<*>)
            .firstOrNull { (it as Mc.j_2).a == eventName && it.c == type }
            ?.let { (it as Mc.j_2).d }
            ?: run {
                val client = primary as t_2
                val value = client.a(Mc.p_2(2, eventName, null, type)) as uc.p_2
                addCappedEntry(this, value, eventName, type)
                value
            }
    }

    /**
     * Same as findOrFetchByType, but matches the b field against filterType, and the fetch request
     * uses 4 instead of 2 with the filter as the third argument.
     */
    suspend fun findOrFetchByFilter(filterKey: String, filterType: String): uc.p_2 {
        return ((secondary as t0_2).value as Iterable<*>)
            .firstOrNull { (it as Mc.j_2).a == filterKey && it.b == filterType }
            ?.let { (it as Mc.j_2).d }
            ?: run {
                val client = primary as t_2
                val value = client.a(Mc.p_2(4, filterKey, filterType, null)) as uc.p_2
                addCappedEntry(this, value, filterKey, filterKey = filterType)
                value
            }
    }

    /**
     * Posts the event to the handler in primary as an a0_2 task; without a handler nothing is
     * posted.
     */
    fun postEvent(event: e0_2) {
        val handler = primary as Handler?
        if (handler != null) {
            handler.post(a0_2(5, this, event))
        }
    }

    /**
     * Parameter order is swapped here: the second argument becomes secondary and the third becomes
     * primary.
     */
    constructor(kind: Int, secondary: Any?, primary: Any?, flag: Boolean) : this(kind, primary, secondary)

    constructor(kind: Int, flag: Boolean) : this(kind, null, null)

    /**
     * Kind 7 pairs the review helper with a handler on the main looper, stored in secondary.
     */
    constructor(reviewHelper: I6.h_2) : this(7, reviewHelper, Handler(Looper.getMainLooper()))

    /**
     * Kind 6 stores the host string together with a cached thread pool, which creates threads as
     * needed and reuses idle ones.
     */
    constructor(apiHost: String) : this(6, apiHost, Executors.newCachedThreadPool())

    /**
     * Kind 4: the event read by getData, with the event type returned by getEventType.
     */
    constructor(event: v_2) : this(4, event, Db.u_2.IN_APP_PAGER_COMPLETED)

    /**
     * Kind 11 pairs the client with the cache read by the findOrFetch methods and updated by
     * addCappedEntry.
     */
    constructor(client: t_2) : this(11, client, Hi.r_2.c(Wg.w_2.J))

    constructor(event: Lb.j_2) : this(3, event, Db.u_2.IN_APP_FORM_RESULT)

    /**
     * Kind 15 gets a sentinel head and a key map for the linked list, and kind 27 gets the bucket
     * order list and bucket map. Kind 28 gets the source map with secondary left null for
     * asUnmodifiableMap. Any other kind except 10 gets an empty pending queue for flushQueue.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            10 -> {
                primary = Kb.E_2.K
                secondary = Kb.E_2.L
            }
            15 -> {
                primary = Q4.c_2<Any?, Any?>(null)
                secondary = HashMap<Any?, Any?>()
            }
            27 -> {
                primary = ArrayList<String>()
                secondary = HashMap<String, MutableList<Any?>>()
            }
            28 -> {
                primary = HashMap<Any?, Any?>()
            }
            else -> {
                secondary = ArrayList<Any?>()
            }
        }
    }

    /**
     * Kind 22: primary is the per-lifecycle manager map used by getRequestManager.
     */
    constructor(factory: Pb.q_2) : this(22, HashMap<Any?, Any?>(), factory)

    /**
     * Kind 0: primary is the database queried by getDependentWorkIds.
     */
    constructor(database: WorkDatabase_Impl) : this(0, database, Eb.c_2(12, database, false))

    constructor(pool: e4.b_2) : this(23, pool, bd.d_2(26))

    /**
     * Goes through the swapped-order constructor, so the runner lands in secondary, where
     * interceptUrl and runActions read it, and zb.e_2.a() lands in primary.
     */
    constructor(runner: Ab.k) : this(13, runner, zb.e_2.a(), false)

    constructor(view: View, input: s) : this(9, null, null) {
        bd.d_2(view)
        Choreographer.getInstance()
        primary = view
        val range = I_2.b
        var total = G0.g_2("", 0).K.length
        I_2.c
        // range packs the start into its high 32 bits and the end into its low 32 bits, and both
        // are clamped into 0..total. For example, start -3 and end 10 with total 5 give 0 and 5;
        // B_2.b is called only when a bound changed.
        val start = (range shr 32).toInt()
        var clampedStart = if (start < 0) 0 else start
        if (clampedStart > total) {
            clampedStart = total
        }
        val end = (range and 0xffffffffL).toInt()
        val clampedEnd = if (end >= 0) end else 0
        if (clampedEnd <= total) {
            total = clampedEnd
        }
        if (clampedStart != start || total != end) {
            B_2.b(clampedStart, total)
        }
        K0.b_2.e
        ArrayList<Any?>()
        secondary = C_2.m(Vg.j_2.NONE, M_2(this, 23))
        CursorAnchorInfo.Builder()
        Matrix()
    }

    /**
     * Kind 18: the factory used by a(), with the concurrent map that caches its results.
     */
    constructor(factory: kh.k) : this(18, factory, ConcurrentHashMap<Any, Any>())

    /**
     * Kind 2 keeps the handler only when a listener is given; a non-null listener with a null
     * handler throws NullPointerException at the !!.
     */
    constructor(handler: Handler?, listener: H_2?) : this(2, if (listener != null) handler!! else null, listener)

    /**
     * Kind 14 reads a color and a style list that keeps only UNDERLINE entries; any other kind
     * reads the background_color and border lists. A missing key leaves its slot null.
     */
    constructor(kind: Int, json: Pc.d_2) : this(kind, null, null) {
        when (kind) {
            14 -> {
                primary = Pb.g_2.b(json, "color")
                val styles = O0.t(json, "styles")
                var list: List<w0_2>? = null
                if (styles != null) {
                    list =
                        (styles.J as ArrayList<Pc.h_2>)
                            .map { value ->
                                try {
                                    w0_2.b(value.p())
                                } catch (ex: Pc.a_2) {
                                    UALog.w("Failed to parse anchor styles: " + ex.message)
                                    null
                                }
                            }.filterNotNull()
                            .filter { it == w0_2.UNDERLINE }
                }
                secondary = list
            }
            else -> {
                val background = O0.t(json, "background_color")
                primary =
                    if (background != null) {
                        (background.J as ArrayList<Pc.h_2>).map { value -> L0_2(value, Nb.t_2.K) }
                    } else {
                        null
                    }
                val border = O0.t(json, "border")
                secondary =
                    if (border != null) {
                        (border.J as ArrayList<Pc.h_2>).map { value -> L0_2(value, Nb.t_2.L) }
                    } else {
                        null
                    }
            }
        }
    }

    companion object {
        /** Records [result] in the shared cache, keeping at most ten entries. */
        @JvmStatic
        fun addCappedEntry(
            holder: TaggedHolder,
            result: uc.p_2,
            key: String,
            typeKey: String? = null,
            filterKey: String? = null,
        ) {
            // Only results whose d() is true are cached.
            if (result.d()) {
                val pending = Mc.j_2(key, filterKey, typeKey, result)
                val cache = holder.secondary as t0_2
                var existing: Any?
                do {
                    existing = cache.value
                    val updated = Wg.o_2.R0(existing as List<Any?>)
                    Wg.u_2.Z(updated, A9.h_2(pending, 17))
                    updated.add(pending)
                    if (updated.size > 10) {
                        updated.removeAt(0)
                    }
                } while (!cache.k(existing, Wg.o_2.P0(updated)))
            }
        }

        /**
         * Swallows the exception only when its message contains unique in any case, or contains
         * 2067 or 1555; any other message, or no message, is rethrown.
         */
        @JvmStatic
        fun ignoreUniqueViolation(exception: SQLiteConstraintException) {
            val message = exception.message ?: throw exception
            val unique =
                message.contains("unique", true) ||
                    message.contains("2067", false) ||
                    message.contains("1555", false)
            if (!unique) {
                throw exception
            }
        }

        /**
         * Decodes each query parameter as an action name with JSON arguments. A name without
         * values, any invalid JSON or no names at all makes the whole result null, so nothing
         * partial is run.
         */
        @JvmStatic
        fun decodeActionsFromUri(
            basic: Boolean,
            uri: Uri,
        ): HashMap<String, MutableList<Ab.o_2>>? {
            val params = C_2.l(uri) as HashMap<String, List<String>?>
            val actions = HashMap<String, MutableList<Ab.o_2>>()
            for (key in params.keys) {
                val values: MutableList<Ab.o_2> = ArrayList()
                if (params[key] == null) {
                    UALog.w("No arguments to decode for actionName: %s", key)
                    return null
                }
                val entries = params[key] ?: continue
                for (rawJson in entries) {
                    try {
                        // When basic is true, Pc.h_2.D parses the argument; otherwise Pc.h_2.q
                        // does.
                        val parsed = if (basic) Pc.h_2.D(rawJson) else Pc.h_2.q(rawJson)
                        values.add(Ab.o_2(parsed))
                    } catch (ex: Pc.a_2) {
                        UALog.w(ex, "Invalid json. Unable to create action argument $key with args: $rawJson")
                        return null
                    }
                }
                actions[key] = values
            }
            if (actions.isEmpty()) {
                UALog.w("Error no action names are present in the actions key set")
                return null
            }
            return actions
        }

        /**
         * Trims characters at or below space from both ends. When w_2.r accepts the trimmed value,
         * k() is called on UAirship's t; otherwise h receives the trimmed id.
         */
        @JvmStatic
        fun setNamedUser(namedUser: String?) {
            val trimmed = namedUser?.trim { it <= ' ' }
            if (w_2.r(trimmed)) {
                UAirship.i().t.k()
            } else {
                UAirship.i().t.h(trimmed)
            }
        }

        /**
         * Calls UAirship.finishAction in the page with the error, the value and the callback id;
         * with no error and reply cb1 the script is UAirship.finishAction(null, <value>, "cb1");.
         */
        @JvmStatic
        fun finishAction(
            callbackHolder: io.reactivex.internal.functions.b_2,
            error: String?,
            store: Ab.o_2,
            replyId: String?,
        ) {
            // replyId.toString() turns null into the text null, which is then quoted as a
            // JavaScript string.
            val callbackVar = JSONObject.quote(replyId.toString())
            val errorVar =
                if (error == null) {
                    "null"
                } else {
                    "new Error(${JSONObject.quote(error)})"
                }
            val script = "UAirship.finishAction($errorVar, $store, $callbackVar);"
            // The web view is held weakly; once it has been collected, no script runs and the call
            // does nothing.
            val view = (callbackHolder.K as WeakReference<*>).get() as WebView?
            view?.evaluateJavascript(script, null)
        }
    }
}
