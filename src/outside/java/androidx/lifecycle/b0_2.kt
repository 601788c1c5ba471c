package androidx.lifecycle

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.text.Selection
import android.util.Log
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo

import com.urbanairship.UALog
import com.urbanairship.push.PushMessage

import io.embrace.android.embracesdk.internal.config.instrumented.schema.InstrumentedConfig
import io.embrace.android.embracesdk.internal.config.remote.RemoteConfig
import io.flutter.embedding.engine.FlutterJNI
import io.flutter.view.FlutterCallbackInformation
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Function

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.lang.reflect.Method
import java.net.URL
import java.net.URLEncoder
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.IdentityHashMap
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

import javax.net.ssl.HttpsURLConnection

import w0.s0_2

/**
 * Shared holder whose behaviour depends on [J]; the fields [K], [L] and [M] keep the state of each kind.
 */
class b0_2 : b5.a_2, BiConsumer<Any?, Any?>, s1.c_2, c3.d_2, p7.b_2, p7.a_2, M.c_2 {
    /**
     * Kind tag set by every constructor; in the code shown, only toString reads it, and only kind
     * 5 changes its output.
     */
    @JvmField
    var J: Int = 0

    /**
     * First untyped slot; which object it holds depends on the constructor, for example the URL in
     * kind 23 or the BufferedReader in kind 17.
     */
    @JvmField
    var K: Any? = null

    /**
     * Second untyped slot; it often holds a lock or monitor object, a pending queue or a stack
     * list, depending on the constructor.
     */
    @JvmField
    var L: Any? = null

    /**
     * Third untyped slot; some methods use it as changing state (the lookahead line, the current
     * stack node, the latch, the one-shot callback), not just as a stored dependency.
     */
    @JvmField
    var M: Any? = null

    /**
     * Sets only the kind, so K, L and M stay null until the caller fills them, as F does for kind
     * 3.
     */
    constructor(kind: Int) {
        J = kind
    }

    /**
     * Forwards to the K sink with L and M as the first two arguments and the fixed code 6; N, Q, y
     * and z do the same with codes 2, 5 and 3.
     */
    fun A(serializable: Serializable?) {
        (K as j8.a_2).a(L as String?, M as String?, 6, serializable)
    }

    @Throws(IOException::class)
    fun B(): w7.a_2 {
        // Reads the response code before the input stream; HttpsURLConnection.getInputStream
        // throws IOException for error statuses, so those reach the caller as exceptions rather
        // than as a returned result.
        s7.d_2.b()
        var response: String? = null
        var reader: InputStream? = null
        var urlConnection: HttpsURLConnection? = null
        try {
            // Builds the full URL with x, so L must be a non-empty query map; headers come from M,
            // which E fills.
            val uri = x(K as String, L as HashMap<*, *>)
            val message = "GET Request URL: $uri"
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null)
            }
            urlConnection = URL(uri).openConnection() as HttpsURLConnection
            // Sets read and connect timeouts of 10000 ms each, so a stalled server ends in an
            // IOException instead of blocking for good.
            urlConnection.readTimeout = 10000
            urlConnection.connectTimeout = 10000
            urlConnection.requestMethod = "GET"
            for (entry in (M as HashMap<*, *>).entries) {
                urlConnection.addRequestProperty(entry.key as String?, entry.value as String?)
            }
            urlConnection.connect()
            val responseCode = urlConnection.responseCode
            reader = urlConnection.inputStream
            if (reader != null) {
                val charReader = BufferedReader(InputStreamReader(reader, "UTF-8"))
                // Reads the body as UTF-8 in chunks of up to 8192 chars; a 20000-char body takes
                // three reads and then the -1 that ends the loop.
                val buffer = CharArray(8192)
                val stringBuilder = StringBuilder()
                while (true) {
                    val read = charReader.read(buffer)
                    if (read == -1) {
                        break
                    }
                    stringBuilder.append(buffer, 0, read)
                }
                response = stringBuilder.toString()
            }
            // Packs the status into a and the body into b; b stays null when the connection gives
            // no input stream.
            val result = w7.a_2()
            result.a = responseCode
            result.b = response
            return result
        } finally {
            // Runs on success and on failure, closing the stream and then disconnecting.
            if (reader != null) {
                reader.close()
            }
            if (urlConnection != null) {
                urlConnection.disconnect()
            }
        }
    }

    fun C(event: KeyEvent): Boolean {
        val responders = K as Array<ef.z_2>
        if ((L as HashSet<Any?>).remove(event)) {
            return false
        }
        if (responders.isNotEmpty()) {
            // One shared data holder goes to every responder, and each responder gets its own
            // L6.g_2 wrapper around it, so the event is reported as handled right away.
            val dataHolder = D6.g_2(this, event)
            for (responder in responders) {
                responder.k(event, L6.g_2(dataHolder))
            }
            return true
        }
        // With no responders, the event goes straight to the text-input fallback and still counts
        // as handled.
        I(event)
        return true
    }

    @Throws(IOException::class)
    fun D(): Boolean {
        // Gives a one-line lookahead in M: a non-null M means a line is already buffered and
        // nothing is read.
        val pending = L as ArrayDeque<*>
        if (M as String? == null) {
            // Lines in the pending queue are used first and as they are, with no trimming or blank
            // check.
            if (!pending.isEmpty()) {
                val line = pending.poll() as String
                M = line
                return true
            }
            var trimmed: String
            do {
                val line = (K as BufferedReader).readLine()
                M = line
                if (line == null) {
                    return false
                }
                // Reader lines are trimmed of every char up to and including the space char, and
                // blank results are skipped; for the lines "  " and " foo ", M ends as "foo". A
                // null readLine means end of input, and the method returns false.
                trimmed = line.trim { it <= ' ' }
                M = trimmed
            } while (trimmed.isEmpty())
        }
        return true
    }

    /**
     * Adds one header for B; a repeated name replaces the earlier value, because M is a HashMap.
     */
    fun E(s: String?, s1: String?) {
        (M as HashMap<String?, String?>).put(s, s1)
    }

    @Throws(IOException::class)
    fun G(): String? {
        // Calls D to fill the lookahead first; when input is used up, it throws instead of
        // returning null.
        if (!D()) {
            throw NoSuchElementException()
        }
        // Clearing M after taking the line makes the next D call read a new line.
        val line = M as String?
        M = null
        return line
    }

    fun H(info: Ic.b_2) {
        // Wraps info with this instance into an nc.J_2 of kind 10 and runs it through O, so it
        // uses O's one-shot callback rule.
        O(nc.J_2(10, this, info))
    }

    /**
     * Fallback for key events no responder took: first tries the focused text input connection,
     * then redispatches to the root view.
     */
    fun I(event: KeyEvent) {
        val set = L as HashSet<Any?>
        val view = M as ef.A_2?
        if (view != null) {
            val textInput = (view as ef.t_2).V
            var consumed = false
            if (textInput.b.isAcceptingText) {
                val con = textInput.j
                if (con != null) {
                    // For this connection type the arrow keys move the selection (left and right
                    // through d, up and down through e), with Shift passed on so the selection can
                    // grow.
                    if (con is io.flutter.plugin.editing.c_2) {
                        val editable = con.d
                        if (event.action == KeyEvent.ACTION_DOWN) {
                            if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                consumed = con.d(true, event.isShiftPressed)
                            } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                consumed = con.d(false, event.isShiftPressed)
                            } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                                consumed = con.e(true, event.isShiftPressed)
                            } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                                consumed = con.e(false, event.isShiftPressed)
                            } else {
                                val editorInfo = con.e
                                // Enter on a single-line field runs the editor action masked from
                                // imeOptions instead of inserting a newline; multi-line fields
                                // fall through to character insertion.
                                if ((event.keyCode == KeyEvent.KEYCODE_ENTER || event.keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)
                                    && (editorInfo.inputType and InputType.TYPE_TEXT_FLAG_MULTI_LINE) == 0
                                ) {
                                    con.performEditorAction(editorInfo.imeOptions and EditorInfo.IME_MASK_ACTION)
                                    consumed = true
                                } else {
                                    val selStart = Selection.getSelectionStart(editable)
                                    val selEnd = Selection.getSelectionEnd(editable)
                                    val character = event.unicodeChar
                                    // Inserts only when both selection ends are valid and the key
                                    // gives a printable char (unicodeChar not 0).
                                    if (selStart >= 0 && selEnd >= 0 && character != 0) {
                                        val composingRegionStart = Math.min(selStart, selEnd)
                                        val composingRegionEnd = Math.max(selStart, selEnd)
                                        con.beginBatchEdit()
                                        // A selection such as 3..6 is deleted first, the char goes
                                        // in at 3, and the cursor moves to 4; the batch edit
                                        // groups these changes into one update.
                                        if (composingRegionStart != composingRegionEnd) {
                                            editable.delete(composingRegionStart, composingRegionEnd)
                                        }
                                        editable.insert(composingRegionStart, character.toChar().toString())
                                        val cursor = composingRegionStart + 1
                                        con.setSelection(cursor, cursor)
                                        con.endBatchEdit()
                                        consumed = true
                                    }
                                }
                            }
                        }
                    } else {
                        // Other connection types get the raw key event, and their result decides
                        // whether it was consumed.
                        consumed = con.sendKeyEvent(event)
                    }
                }
            }
            if (!consumed) {
                // Marks the event before dispatch so that C, reached again through the view tree,
                // sees it in L and returns false.
                set.add(event)
                (view as ef.t_2).rootView.dispatchKeyEvent(event)
                // If the mark is still present after dispatch, the event never came back through
                // C, so the warning is logged.
                if (set.remove(event)) {
                    Log.w("KeyboardManager", "A redispatched key event was consumed before reaching KeyboardManager")
                }
            }
        }
    }

    /**
     * Stores the latest state per activity in a weak map under the lock; an unchanged state
     * returns early and notifies no one.
     */
    fun J(activity: Activity, newState: e4.i_2) {
        val states = M as WeakHashMap<Activity, e4.i_2>
        val lock = L as ReentrantLock
        lock.lock()
        try {
            if (newState == states[activity]) {
                return
            }
            states.put(activity, newState)
        } finally {
            lock.unlock()
        }
        // Notifies listeners after the lock is released, so their callbacks run without it; only
        // listeners whose a matches the activity are updated and called.
        for (listener in ((K as T4.b_2).K as h4.l).b as CopyOnWriteArrayList<h4.k>) {
            if (listener.a != activity) {
                continue
            }
            listener.c = newState
            listener.b.accept(newState)
        }
    }

    fun K(event: o_2) {
        // Runs any earlier dispatch still waiting right away, so events are not lost or reordered
        // when a new one comes in before the handler gets to the old one.
        val pending = M as a0_2?
        pending?.run()
        val dispatch = a0_2(K as y_2, event)
        M = dispatch
        (L as Handler).postAtFrontOfQueue(dispatch)
    }

    fun L(handler: qf.i_2?) {
        val channel = L as String?
        (K as qf.f_2).a(channel, if (handler == null) null else Z6.a_2(this, handler))
    }

    fun M(lid: String) {
        val listID = lid.trim { it <= ' ' }
        // When xe.w_2.r rejects the trimmed ID, the method logs and returns without recording
        // anything.
        if (xe.w_2.r(listID)) {
            UALog.e("The subscription list ID must not be null or empty.")
            return
        }
        val mutations = K as ArrayList<Any?>
        val currentTimeMillis = System.currentTimeMillis()
        // Records a "subscribe" mutation with the current time; mutations gather in K until s
        // sends them.
        mutations.add(lc.T_2("subscribe", listID, nd.i_2.a(currentTimeMillis)))
    }

    fun N(o: Any?) {
        (K as j8.a_2).a(L as String?, M as String?, 2, o)
    }

    fun O(block: kh.k) {
        val clock = L as B8.c_2
        // M is a one-shot callback: after it runs it is cleared, so a second call logs an error
        // and returns.
        val callback = M as kh.k?
        if (callback == null) {
            UALog.e(null, xc.k.J)
            return
        }
        clock.h()
        // Elapsed time comes from clock.K and clock.b() after clock.h(), and is passed to block
        // wrapped in Ci.a_2; block's result must be an xc.f_2.
        val elapsed = Ci.a_2.n(clock.K, clock.b())
        callback.invoke(block.invoke(Ci.a_2(elapsed)) as xc.f_2)
        M = null
    }

    /**
     * Same as M but records an "unsubscribe" mutation; both share the list K, so their order is
     * kept.
     */
    fun P(lid: String) {
        val listID = lid.trim { it <= ' ' }
        if (xe.w_2.r(listID)) {
            UALog.e("The subscription list ID must not be null or empty.")
            return
        }
        val mutations = K as ArrayList<Any?>
        val currentTimeMillis = System.currentTimeMillis()
        mutations.add(lc.T_2("unsubscribe", listID, nd.i_2.a(currentTimeMillis)))
    }

    fun Q(serializable: Serializable?) {
        (K as j8.a_2).a(L as String?, M as String?, 5, serializable)
    }

    override fun a(i1: Int, o: Any?) {
        // Forwards child insertion at index i1 to the current node in M, the one that c and k
        // move.
        val child = o as w0.E_2
        (M as w0.E_2).y(i1, child)
    }

    override fun accept(o: Any?, o1: Any?) {
        // Grouping accumulator: M maps the element to a key, K makes the collection the first time
        // a key appears, and L maps the element before it is added.
        val map = o as MutableMap<Any?, Any?>
        val key = (M as Function<Any?, Any?>).apply(o1)
        var collection = map[key] as MutableCollection<Any?>?
        if (collection == null) {
            collection = (K as Function<Any?, Any?>).apply(key) as MutableCollection<Any?>
            map[key] = collection
        }
        collection.add((L as Function<Any?, Any?>).apply(o1))
    }

    override fun b(l1: Long): Int {
        val ls = M as LongArray
        // Searches the sorted times in M; a result equal to the array size means no later time
        // exists and becomes -1.
        val a1 = app.util.C_2.a(ls, l1, false)
        return if (a1 < ls.size) a1 else -1
    }

    override fun c(o: Any?) {
        (L as ArrayList<Any?>).add(M)
        M = o
    }

    override fun d() {
        // Prepares a node for reuse; t0.a_2.a is called when the node is not attached.
        val node = M as w0.E_2
        val nodes = node.l0
        if (!node.F()) {
            t0.a_2.a("onReuse is only expected on attached node")
        }
        val interopView = node.n0
        interopView?.e(false)
        node.a0 = false
        // A set u0 flag is just cleared; otherwise three separate passes walk the chain from the
        // tail through N, calling l0, n0 and then h0 on entries whose W is set, so each step
        // finishes on every entry before the next starts.
        if (node.u0) {
            node.u0 = false
        } else {
            val tail: Y.m_2? = node.l0.f as s0_2
            var current = tail
            while (current != null) {
                if (current.W) current.l0()
                current = current.N
            }
            current = tail
            while (current != null) {
                if (current.W) current.n0()
                current = current.N
            }
            current = tail
            while (current != null) {
                if (current.W) current.h0()
                current = current.N
            }
        }
        // Keeps the old id, then takes a new one from the shared atomic counter; the owner gets g
        // with the old id and h with the new id and the node.
        val i = node.K
        node.K = D0.i_2.a.addAndGet(1)
        val i0_ = node.V
        if (i0_ != null) {
            val owner = i0_ as x0.s
            owner.layoutNodes_2.g(i)
            owner.layoutNodes_2.h(node.K, node)
        }
        var head = nodes.g as Y.m_2?
        while (head != null) {
            head.g0()
            head = head.O
        }
        nodes.g()
        // D on the node runs only when nodes.f(8) holds.
        if (nodes.f(8)) {
            node.D()
        }
        w0.E_2.T(node)
        val i0 = node.V
        if (i0 != null) {
            val owner = i0 as x0.s
            val q0 = owner.q0
            if (q0 != null) {
                val c1 = q0.c
                val a1 = q0.a
                val b1 = q0.g
                // The old id is passed to a1.i with false when b1.e reports it; the new id is
                // added to b1 and passed with true only when the node's configuration has
                // D0.q_2.q.
                if (b1.e(i)) {
                    a1.i(c1, i, false)
                }
                val config = node.u()
                if (config != null && config.J.b(D0.q_2.q)) {
                    b1.a(node.K)
                    a1.i(c1, node.K, true)
                }
            }
            owner.rectManager.g(node, true)
        }
    }

    override fun e(i1: Int): Long {
        val ls = M as LongArray
        // Both checks run before the read, so an index outside 0..size-1 goes through d2.a_2.c
        // instead of reading the array.
        d2.a_2.c(i1 >= 0)
        d2.a_2.c(i1 < ls.size)
        return ls[i1]
    }

    override fun f(data: P4.B_2, configuration: N4.i_2): P4.B_2? {
        val drawable = data.get() as Drawable
        // Bitmap drawables are wrapped with the pool K (null wrapper if the bitmap is null) and
        // sent to transcoder L; a5.b_2 drawables go to M; any other drawable gives null.
        if (drawable is BitmapDrawable) {
            val transcoder = L as B2.j_2
            val bitmap = drawable.bitmap
            val pool = K as Q4.a_2
            return transcoder.f(if (bitmap != null) W4.d_2(pool, bitmap) else null, configuration)
        }
        if (drawable is a5.b_2) {
            return (M as b5.c_2).f(data, configuration)
        }
        return null
    }

    override fun g(i1: Int, i2: Int, i3: Int) {
        (M as w0.E_2).I(i1, i2, i3)
    }

    override fun h(i1: Int, i2: Int) {
        (M as w0.E_2).O(i1, i2)
    }

    override fun i(o: Any?): Boolean {
        // On release the object's d().a flag is set to true, and l sets it back to false when the
        // object is handed out again.
        if (o is k5.b_2) {
            o.d().a = true
        }
        (L as k5.c_2).e(o)
        return (M as s1.d_2).i(o)
    }

    override fun j(startTime: Long): List<Any?> {
        val cuesWithTimingList = K as List<*>
        val cues = ArrayList<Any?>()
        val bottomCues = ArrayList<l3.c_2>()
        // L holds start and end times in pairs, so cue i uses times[2i] and times[2i+1]; a cue is
        // active when start <= startTime < end.
        for (index in cuesWithTimingList.indices) {
            val times = L as LongArray
            var timeIndex = index * 2
            if (times[timeIndex] <= startTime) {
                timeIndex++
                if (startTime < times[timeIndex]) {
                    val cuesWithTiming = cuesWithTimingList[index] as l3.c_2
                    val cue = cuesWithTiming.a
                    // Cues whose e is -Float.MAX_VALUE are held back and added after the others in
                    // sorted order.
                    if (cue.e == -3.4028235E38f) {
                        bottomCues.add(cuesWithTiming)
                    } else {
                        cues.add(cue)
                    }
                }
            }
        }
        // After sorting with A2.c_2(23), each held-back cue is rebuilt with -1 - index as the
        // fifth argument and 1 as the sixth; three such cues get -1, -2 and -3.
        Collections.sort(bottomCues, A2.c_2(23))
        for (index in bottomCues.indices) {
            val it2 = bottomCues[index].a
            cues.add(
                c2.b_2(it2.a, it2.b, it2.c, it2.d, -1 - index, 1, it2.g, it2.h, it2.i, it2.n, it2.o, it2.j, it2.k, it2.l, it2.m, it2.p, it2.q, it2.r)
            )
        }
        return cues
    }

    override fun k() {
        val list = L as ArrayList<Any?>
        // Pops the last pushed node back into M; calling it with an empty stack makes removeAt
        // throw.
        M = list.removeAt(list.size - 1)
    }

    override fun l(): Any? {
        // Takes an object from pool M, or creates one through factory K when the pool returns
        // null.
        var o = (M as s1.d_2).l()
        if (o == null) {
            val created = (K as k5.a_2).b()
            o = created
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + created.javaClass.toString())
            }
        }
        if (o is k5.b_2) {
            o.d().a = false
        }
        return o
    }

    /**
     * Number of cue time points, which is twice the number of cues.
     */
    override fun m(): Int = (M as LongArray).size

    override fun n(i1: Int, o: Any?) {
        o as w0.E_2
    }

    override fun o() {
        val i0_ = (K as w0.E_2).V
        // Calls u on the owner only when the root node K has one (V is not null).
        if (i0_ != null) {
            (i0_ as x0.s).u()
        }
    }

    /**
     * Returns the node that is current on the stack kept by c, k and v.
     */
    override fun p(): Any? = M

    override fun q(bundle: Bundle?, s: String?) {
        val latch = M as CountDownLatch?
        if (latch != null && "_ae" == s) {
            latch.countDown()
        }
    }

    fun s() {
        // Builds the payload from all mutations gathered in K by M and P.
        val payload = lc.T_2.a(K as ArrayList<*>)
        val tracker = M as lc.q_2
        // When tracker.e.d does not allow zb.x_2.O, the method warns and returns without sending.
        if (!tracker.e.d(zb.x_2.O)) {
            UALog.w(null, lc.c_2.M)
            return
        }
        // An empty payload sends nothing; otherwise it is passed on and tracker.f(2) follows.
        if (!payload.isEmpty()) {
            s4.g_2.d(tracker.h, null, null, payload, null, 11)
            tracker.f(2)
        }
    }

    override fun t(data: Bundle?) {
        // Holds the monitor in L so that only one caller at a time uses the shared latch slot M.
        synchronized(L as Any) {
            val logger = o7.b_2.a
            logger.c("Logging event _ae to Firebase Analytics with params $data")
            // The latch is created before the event is sent, so a callback to q that comes back
            // before the await still counts.
            M = CountDownLatch(1)
            (K as io.flutter.view.b_2).t(data)
            logger.c("Awaiting app exception callback from Analytics...")
            try {
                // Waits at most 500 ms; a timeout or an interrupt is only logged, and M is cleared
                // afterwards either way.
                if ((M as CountDownLatch).await(500, TimeUnit.MILLISECONDS)) {
                    logger.c("App exception callback received from Analytics listener.")
                } else {
                    logger.d("Timeout exceeded while awaiting app exception callback from Analytics listener.", null)
                }
            } catch (e: InterruptedException) {
                Log.e("FirebaseCrashlytics", "Interrupted while awaiting app exception callback from Analytics listener.", null)
            }
            M = null
        }
    }

    override fun toString(): String {
        when (J) {
            5 -> {
                // For kind 5, prints the bundle path from L and the library path and function name
                // from the callback information in M.
                val builder = StringBuilder("DartCallback( bundle path: ").append(L as String?).append(", library path: ")
                val information = M as FlutterCallbackInformation
                return builder.append(information.callbackLibraryPath).append(", function: ")
                    .append(information.callbackName).append(" )").toString()
            }
            else -> return super.toString()
        }
    }

    fun u(): zg.d_2 {
        // Uses the tracer provider in L when one is set, otherwise builds a default one from a new
        // Ng.l() builder.
        var tracerProvider = L as Ng.j_2?
        if (tracerProvider == null) {
            val builder = Ng.l()
            val clock = builder.b
            val resource = builder.d
            val spanLimitsSupplier = builder.e
            val configuratorBuilder = builder.g
            val configurator = Bg.j_2(configuratorBuilder)
            val idGenerator = builder.c
            val sampler = builder.f
            val processors = builder.a
            tracerProvider = Ng.j_2(clock, idGenerator, resource, spanLimitsSupplier, sampler, processors, configurator)
        }
        val defaultResource = Mg.a_2.c
        val readers = IdentityHashMap<Any?, Any?>()
        val producers = ArrayList<Any?>()
        val views = ArrayList<Any?>()
        val meterConfigurator = Bg.j_2(Bg.i_2.builder())
        val filter = Ig.a_2.a
        // Every call builds a new meter provider with empty views, readers and producers.
        val meterProvider = Gg.c_2(views, readers, producers, defaultResource, filter, meterConfigurator)
        // Uses the logger provider in M when one is set, otherwise builds a default one with no
        // processors.
        var loggerProvider = M as Cg.j_2?
        if (loggerProvider == null) {
            val logProcessors = ArrayList<Any?>()
            val logResource = Mg.a_2.c
            val limits = Bg.g_2(1)
            val loggerConfigurator = Bg.j_2(Bg.i_2.builder())
            val logClock = Ag.e_2.J
            loggerProvider = Cg.j_2(logResource, limits, logProcessors, logClock, loggerConfigurator)
        }
        return zg.d_2(tracerProvider, meterProvider, loggerProvider, K as yg.a_2)
    }

    fun v() {
        (L as ArrayList<*>).clear()
        M = K
        (K as w0.E_2).N()
    }

    fun w(output: F2.s, idGenerator: Xa.d_2) {
        val outputs = L as Array<F2.J_2?>
        for (index in outputs.indices) {
            // Each caption format gets a new track id from idGenerator: a() then b() before its c
            // value is read.
            idGenerator.a()
            idGenerator.b()
            val trackOutput = output.A(idGenerator.c, 3)
            val format = (K as List<*>)[index] as a2.o_2
            val mimeType = format.n
            // Only the two closed caption MIME types pass the d2.a_2.b check.
            val valid = "application/cea-608" == mimeType || "application/cea-708" == mimeType
            d2.a_2.b("Invalid closed caption MIME type provided: " + mimeType, valid)
            var id: String? = format.a
            // A format with no id takes one from the generator's e value after another b() call.
            if (id == null) {
                idGenerator.b()
                id = idGenerator.e as String?
            }
            val formatBuilder = a2.n_2()
            formatBuilder.a = id
            // The built format marks a container of "video/mp2t" and keeps the source format's
            // caption type and fields.
            formatBuilder.l = a2.E_2.n("video/mp2t")
            formatBuilder.m = a2.E_2.n(mimeType)
            formatBuilder.e = format.e
            formatBuilder.d = format.d
            formatBuilder.J = format.K
            formatBuilder.p = format.q
            io.flutter.view.g_2.s(formatBuilder, trackOutput)
            outputs[index] = trackOutput
        }
    }

    fun y(o: Any?) {
        (K as j8.a_2).a(L as String?, M as String?, 3, o)
    }

    fun z(s: String?) {
        (K as j8.a_2).a(L as String?, M as String?, 3, "Kochava Diagnostic - " + s)
    }

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        // General constructor: slots are filled in order, and kind tells the methods which layout
        // to expect.
        J = kind
        K = first
        L = second
        M = third
    }

    constructor(owner: Ub.o_2, local: InstrumentedConfig, remote: RemoteConfig?) {
        J = 7
        K = owner
        // Keeps the locally enabled features in L and the remote n value in M, which stays null
        // when there is no remote config.
        L = local.enabledFeatures
        M = remote?.n
    }

    constructor(store: zb.u_2) {
        J = 16
        K = store
        // The plain Object in L is used as a monitor.
        L = Any()
    }

    constructor(factory: Dc.q_2, clock: B8.c_2, callback: kh.k) {
        J = 24
        K = factory
        L = clock
        M = callback
    }

    constructor(tracker: lc.q_2, clock: nd.f_2) {
        J = 14
        M = tracker
        // K starts as an empty mutation list that M and P append to and s reads.
        K = ArrayList<Any?>()
        L = clock
    }

    constructor(provider: z_2) {
        J = 0
        K = y_2(provider)
        // The handler is tied to the main looper, so every dispatch from K runs on the main
        // thread.
        L = Handler(Looper.getMainLooper())
    }

    constructor(cuesWithTimingList: ArrayList<*>) {
        J = 13
        // K is a read-only copy; the caller's list changing later does not affect this instance.
        K = Collections.unmodifiableList(ArrayList<Any?>(cuesWithTimingList))
        // Two cues [0, 2000] and [1000, 3000] give L = [0, 2000, 1000, 3000] and the sorted copy M
        // = [0, 1000, 2000, 3000].
        L = LongArray(cuesWithTimingList.size * 2)
        for (index in 0 until cuesWithTimingList.size) {
            val cuesWithTiming = cuesWithTimingList[index] as l3.c_2
            val timeIndex = index * 2
            val times = L as LongArray
            times[timeIndex] = cuesWithTiming.b
            times[timeIndex + 1] = cuesWithTiming.c
        }
        val times = L as LongArray
        val sortedTimes = Arrays.copyOf(times, times.size)
        M = sortedTimes
        Arrays.sort(sortedTimes)
    }

    constructor(url: String?, query: HashMap<*, *>?) {
        J = 23
        K = url
        L = query
        // Starts with an empty header map for E to fill before B.
        M = HashMap<String?, String?>()
    }

    constructor(argumentRange: qh.k, methods: Array<Method>?, method: Method?) {
        J = 21
        K = argumentRange
        L = methods
        M = method
    }

    constructor(analytics: io.flutter.view.b_2) {
        J = 18
        L = Any()
        K = analytics
    }

    constructor(formats: List<*>) {
        J = 15
        K = formats
        // One track output slot per format, filled by w in the same order.
        L = arrayOfNulls<F2.J_2>(formats.size)
        M = d2.c_2(app.events.N_2(this, 23))
    }

    constructor(context: Context, message: PushMessage?) {
        J = 12
        L = context.applicationContext
        K = message
    }

    /**
     * Uses qf.x_2.b as the third slot and kind 20.
     */
    constructor(channel: qf.f_2, name: String) : this(channel, name, qf.x_2.b, 20)

    constructor(view: ef.A_2) {
        J = 4
        L = HashSet<Any?>()
        M = view
        val flutterView = view as ef.t_2
        // Two responders get every key event in array order; both use the view's binary messenger.
        K = arrayOf<ef.z_2>(
            ef.y_2(flutterView.binaryMessenger),
            s4.j_2(io.reactivex.internal.functions.f_2(flutterView.binaryMessenger))
        )
        // Registers this instance on the messenger-backed object, so it can reach this manager.
        io.reactivex.internal.functions.b_2(flutterView.binaryMessenger).K = this
    }

    constructor(pool: s1.d_2, factory: k5.a_2, resetter: k5.c_2) {
        J = 11
        M = pool
        K = factory
        L = resetter
    }

    constructor() {
        J = 19
        K = ConcurrentLinkedQueue<Any?>()
    }

    constructor(processors: Array<b2.g_2>) {
        J = 9
        val silenceSkipping = app.subscriptions.B_2()
        val sonic = b2.j_2()
        sonic.c = 1.0f
        sonic.d = 1.0f
        val notSet = b2.e_2.e
        sonic.e = notSet
        sonic.f = notSet
        sonic.g = notSet
        sonic.h = notSet
        val emptyBuffer = b2.g_2.a
        sonic.k = emptyBuffer
        sonic.l = emptyBuffer.asShortBuffer()
        sonic.m = emptyBuffer
        sonic.b = -1
        // The array is two longer than the given processors: with two inputs, indices 0 and 1 hold
        // them, 2 holds the silence-skipping processor and 3 the sonic one.
        val allProcessors = arrayOfNulls<b2.g_2>(processors.size + 2)
        K = allProcessors
        System.arraycopy(processors, 0, allProcessors, 0, processors.size)
        L = silenceSkipping
        M = sonic
        allProcessors[processors.size] = silenceSkipping
        allProcessors[processors.size + 1] = sonic
    }

    constructor(node: w0.E_2) {
        J = 22
        K = node
        L = ArrayList<Any?>()
        // The stack starts empty and the current node starts at the root.
        M = node
    }

    constructor(callbackInterface: T4.b_2) {
        J = 6
        K = callbackInterface
        L = ReentrantLock()
        M = WeakHashMap<Activity, e4.i_2>()
    }

    constructor(pending: ArrayDeque<*>?, reader: BufferedReader?) {
        J = 17
        L = pending
        // M starts null, so the first D call reads ahead.
        K = reader
    }

    companion object {
        @JvmField
        var N: b0_2? = null

        @JvmStatic
        fun F(): b0_2 {
            // Builds the shared instance on first use; later calls return the same object.
            if (N == null) {
                val secondary = ff.i_2(0)
                val threadFactory = df.a_2()
                threadFactory.J = 0
                // The cached pool is given to the loader and also kept in M.
                val pool = Executors.newCachedThreadPool(threadFactory)
                val flutterJNI = FlutterJNI()
                val loader = kf.c_2()
                loader.a = false
                loader.e = flutterJNI
                loader.f = pool
                val instance = b0_2(3)
                instance.K = loader
                instance.L = secondary
                instance.M = pool
                N = instance
            }
            return N!!
        }

        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun x(url: String, query: HashMap<*, *>): String {
            val builder = StringBuilder()
            val iter = query.entries.iterator()
            // The first entry is read with no hasNext check, so an empty map makes next() throw
            // NoSuchElementException.
            var entry = iter.next()
            builder.append(entry.key as String?)
            builder.append("=")
            // Values are URL-encoded as UTF-8 and keys are added as they are; a null value gives
            // "key=" and a space becomes '+'.
            builder.append(if (entry.value != null) URLEncoder.encode(entry.value as String?, "UTF-8") else "")
            while (iter.hasNext()) {
                entry = iter.next()
                builder.append("&")
                builder.append(entry.key as String?)
                builder.append("=")
                builder.append(
                    if (entry.value != null) {
                        URLEncoder.encode(
                            entry.value as String?,
                            "UTF-8"
                        )
                    } else {
                        ""
                    }
                )
            }
            val queryString = builder.toString()
            return if (queryString.isEmpty()) {
                url
            } else {
                // With "host/p" and query a=x y, the result is "host/p?a=x+y"; "host/p?z=1" gives
                // "host/p?z=1&a=x+y", and a URL already ending in '&' gets the query with no
                // second '&'.
                if (url.contains("?")) {
                    url + (if (!url.endsWith("&")) "&$queryString" else queryString)
                } else {
                    "$url?$queryString"
                }
            }
        }
    }
}
