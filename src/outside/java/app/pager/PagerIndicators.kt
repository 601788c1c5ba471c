/*
 * Wraps one collaborator, chosen by the constructor through kind and stored in target, and serves
 * many unrelated roles. Those roles include encoding and decoding names and values around an
 * HttpFields, building and refreshing a row of progress bars in a ProgressPager, assembling a
 * LookalikeRequest, writing text into a JsonBuffer or StringBuilder, collecting sparse boolean
 * keys, guessing text direction, acting as a one-shot key-event callback, scheduling billing log
 * events and dispatching runnables. Each method casts target to the type its role expects, so a
 * method called on an instance built for another role fails its cast. The single flag field
 * carries per-role state: a guard, a fallback, a "first item" marker or a snapshot.
 */
package app.pager

import app.ui.model.PagerConfig
import app.background.HeaderName
import app.background.HeaderSource
import app.background.PagerState
import app.runtime.ColorSpec
import app.runtime.IndicatorStyle
import app.runtime.PageScope
import app.runtime.SegmentSizing
import app.util.DensityUtils
import app.events.UserIdAndSessionId
import app.dispatch7.MultiDispatcher
import app.consent.StyleFactory
import app.errors.BillingLogger
import app.errors.BillingLogEvent
import app.errors.LogSource
import app.sidesheet.SheetSettleScheduler
import app.ui.flow.BidiContext
import app.ui.flow.ProgressPager
import app.util.SparseBooleanSink
import app.util.JsonBuffer
import app.util.EscapeTable
import app.util.FieldCodec
import app.util.FieldValues
import app.util.LookalikeRequest
import app.util.FieldSink
import app.util.CharSink
import app.util.ProgressSpec
import app.util.IndeterminateDrawable
import app.util.DeterminateDrawable
import app.util.ContiguousAnimator
import app.util.DisjointAnimator
import app.util.LinearProgressDrawer
import app.util.ProgressBarView
import app.util.HttpFields
import app.util.Payload
import app.util.ResourceUtils
import app.util.Runnable
import app.util.PlayerLogger
import ui.accessibility.HandlerCallback
import app.util.UrlParameters
import android.os.Handler
import android.os.Looper
import android.util.SparseBooleanArray
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.b0_2
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzhe
import com.welredor.android.engine.model.LookalikeData
import io.reactivex.functions.Function3

open class PagerIndicators : HeaderSource, HttpFields, Function3<Any?, Any?, Any?, Any?>, FieldSink
{
    var kind: Int = 0            // selects the role of this instance and what target holds
    // Meaning depends on the role: set once the pager bars are built, the "first value" marker for
    // separated ints, set once a sparse sink is handed out, the fallback direction answer, set
    // after the key callback fires, the "skip logging" switch, set while a dispatched task runs
    // inline, or the FALL_THROUGH marker for kind 10.
    var flag: Boolean = false
    // The collaborator every role method casts to its own type; it can be null only where the
    // casts are nullable, as in apply and isRtlText.
    var target: Any? = null

    /* ---------- constructors ---------- */

    constructor(kind: Int, z: Boolean)
    {
        // Only kind is stored here; target stays null and flag stays false whatever z is.
        this.kind = kind
    }

    constructor(target: Any?, kind: Int)
    {
        this.kind = kind
        this.target = target
    }

    constructor(target: Any?, kind: Int, z: Boolean) : this(target, kind)
    {
        flag = true
    }

    constructor(target: Any?, z: Boolean, kind: Int) : this(target, kind, z)
    {
        flag = z
    }

    constructor(kind: Int)
    {
        this.kind = kind
        // Kind 5 gets the array that putTrue and createSparseSink use; every other kind gets a
        // main-looper Handler, which dispatch posts to.
        when (kind)
        {
            5 -> target = SparseBooleanArray()
            else -> target = Handler(Looper.getMainLooper(), HandlerCallback(1))
        }
    }

    // isDone reports this snapshot of the wrapped builder's state taken here, not a later call to
    // the builder.
    constructor(encodedParametersBuilder: HttpFields)
    {
        kind = 6
        target = encodedParametersBuilder
        flag = encodedParametersBuilder.isDone()
    }

    constructor(z: Boolean, payload: Payload?)
    {
        kind = 13
        flag = z
        target = payload
    }

    // Kind 11 text-direction role; a null heuristic makes isRtlText answer with flag alone.
    constructor(heuristic: BidiContext?, z: Boolean) : this(heuristic, 11)
    {
        flag = z
    }

    // flag starts false so onKeyEventHandled may run once.
    constructor(scheduler: SheetSettleScheduler?)
    {
        kind = 8
        target = scheduler
        flag = false
    }

    /* ---------- HttpFields delegation (kind 6) ---------- */

    override fun entries(): Set<Map.Entry<String, List<String>>>
    {
        // Unlike the other readers, entries decodes the whole wrapped builder in one pass through
        // UrlParameters rather than mapping each name.
        return (UrlParameters.decode(target as HttpFields) as FieldValues).entries()
    }

    override fun contains(name: String): Boolean
    {
        // Lookups encode the name the same way setValue does, so a plain name finds its stored
        // encoded form.
        return (target as HttpFields).contains(FieldCodec.encode(name, false))
    }

    override fun getAll(name: String): List<String>?
    {
        // Values come back decoded one by one; a name with no entry yields null, not an empty
        // list.
        val values = (target as HttpFields).getAll(FieldCodec.encode(name, false))
        if (values != null)
        {
            return values.map { FieldCodec.decode(0, 0, 11, it) }
        }
        else
        {
            return null
        }
    }

    override fun names(): Set<String>
    {
        val names = (target as HttpFields).names()
        // Decoded names go into a set, so two encoded names that decode to the same text appear
        // once.
        return names.map { FieldCodec.decode(0, 0, 15, it) }.toSet()
    }

    override fun isEmpty(): Boolean
    {
        return (target as HttpFields).isEmpty()
    }

    override fun clear()
    {
        (target as HttpFields).clear()
    }

    override fun isDone(): Boolean
    {
        return flag
    }

    // Names are encoded with false and values with true, the same split appendValues and the
    // lookups use.
    override fun setValue(
        name: String,
        value: String
    )
    {
        (target as HttpFields).setValue(FieldCodec.encode(name, false), FieldCodec.encode(value, true))
    }

    override fun appendValues(
        name: String,
        values: List<String>
    )
    {
        val builder = target as HttpFields
        val encodedName = FieldCodec.encode(name, false)
        // Each value is encoded on its own before the list is handed over in a single append.
        val encodedValues = values.map { FieldCodec.encode(it, true) }
        builder.appendValues(encodedName, encodedValues)
    }

    /* ---------- pager view delegation ---------- */

    override fun applyRange(start: HeaderName?, end: HeaderName?)
    {
        // Passes null as the second argument along with the range ends.
        StyleFactory.applyRange(target as ProgressPager, null, start, end)
    }

    override fun setEnabled(enabled: Boolean)
    {
        (target as ProgressPager).isEnabled = enabled
    }

    // 0 and 8 are View.VISIBLE and View.GONE.
    override fun setVisible(visible: Boolean)
    {
        (target as ProgressPager).visibility = if (visible) 0 else 8
    }

    // Builds one bar per page on the first call, then on every call gives the current page a
    // full-height bar showing progress, earlier pages thin full bars and later pages thin empty
    // bars, and can announce the position for accessibility.
    fun update(
        count: Int,
        currentIndex: Int,
        progress: Int,
        durations: List<Int?>,
        announce: Boolean
    )
    {
        val pager = target as ProgressPager
        val bars = pager.progressBars
        val state: PagerState = pager.pagerState
        // The build runs at most once. flag is set even when no style exists, and then bars stays
        // empty and the refresh below is skipped on every later call.
        if (!flag)
        {
            flag = true
            val style: IndicatorStyle? = (state.config as PagerConfig).indicatorStyle
            if (style != null)
            {
                val context = pager.context
                // Half the spacing goes on each side of an inner gap, so with a spacing of 8dp
                // each bar gets 4dp of margin and neighbours end up 8dp apart.
                val spacing = DensityUtils.dpToPx(style.spacing / 2, context).toInt()
                for (index in 0 until count)
                {
                    val bar = ProgressBarView(pager.context, null, 2130903795, 2131952915)
                    val spec = bar.spec as ProgressSpec
                    val drawer = LinearProgressDrawer(spec)
                    drawer.trackLength = 300.0f
                    val indeterminateContext = bar.context
                    bar.setIndeterminateDrawable(
                        IndeterminateDrawable(
                            indeterminateContext, spec, drawer,
                            if (spec.animationType == 0) ContiguousAnimator(spec) else DisjointAnimator(indeterminateContext, spec)
                        )
                    )
                    val progressContext = bar.context
                    bar.setProgressDrawable(DeterminateDrawable(progressContext, spec, drawer))

                    /* reuse a stable view id per page index */
                    val viewIds = state.viewIds as HashMap<Any?, Any?>
                    val key: Int = index
                    // Ids are kept per page index in the shared state, so a rebuilt bar for the
                    // same page gets the same view id.
                    var id = viewIds[key]
                    if (id == null)
                    {
                        id = View.generateViewId()
                        viewIds[key] = id
                    }
                    bar.id = (id as Number).toInt()
                    bar.max = 100
                    bar.setIndicatorColor((style.indicatorColor as ColorSpec).resolve(bar.context))
                    bar.setTrackColor((style.trackColor as ColorSpec).resolve(bar.context))
                    bar.setIndicatorDirection(2)
                    bar.isIndeterminate = false
                    bar.isFocusable = false
                    bar.isFocusableInTouchMode = false
                    bar.importantForAccessibility = 2
                    // Width wraps content and height fills the pager; the layout weight set below
                    // decides the real width share.
                    val params = LinearLayout.LayoutParams(-2, -1)
                    // Outer edges get no margin: with 3 pages the margins are (0,s), (s,s) and
                    // (s,0).
                    params.marginStart = if (index == 0) 0 else spacing
                    params.marginEnd = if (index == count - 1) 0 else spacing
                    // EQUAL or no sizing gives every bar weight 1. DURATION sizes bars by their
                    // duration, so durations [3000, null, 5000] give weights 3000 and 5000 and
                    // hide the middle bar. Any other value leaves the weight unset.
                    when (style.sizing as SegmentSizing?)
                    {
                        null, SegmentSizing.EQUAL ->
                        {
                            params.weight = 1.0f
                        }
                        SegmentSizing.DURATION ->
                        {
                            val weight = durations[index]
                            if (weight != null)
                            {
                                params.weight = weight.toInt().toFloat()
                            }
                            else
                            {
                                bar.visibility = 8
                            }
                        }
                        else ->
                        {
                        }
                    }
                    pager.addView(bar, params)
                    bars.add(bar)
                }
            }
        }
        // Compared before lastProgress is overwritten; updateProgress receives whether progress
        // went up.
        val increased = progress > pager.lastProgress
        pager.lastProgress = progress
        // Skips the refresh when no bars were built or currentIndex has no bar.
        if (!bars.isEmpty() && bars.size > currentIndex)
        {
            val height = pager.height
            for (index in 0 until count)
            {
                val bar = bars[index] as? ProgressBarView
                if (bar != null)
                {
                    // The current bar takes the full pager height as track thickness. Other bars
                    // take half, for example 4 when the height is 8, cut down by toInt.
                    if (index == currentIndex)
                    {
                        // Only under CURRENT_PAGE scope is the current bar alone visible; other
                        // scopes leave visibility as the build step set it.
                        if ((state.config as PagerConfig).scope == PageScope.CURRENT_PAGE)
                        {
                            bar.visibility = 0
                        }
                        bar.setTrackThickness(height)
                        bar.updateProgress(progress, increased)
                    }
                    else
                    {
                        if ((state.config as PagerConfig).scope == PageScope.CURRENT_PAGE)
                        {
                            bar.visibility = 8
                        }
                        // Later pages show 0 and earlier pages 100; neither is animated as an
                        // increase.
                        if (index > currentIndex)
                        {
                            bar.setTrackThickness((height * 0.5).toInt())
                            bar.updateProgress(0, false)
                        }
                        else
                        {
                            bar.setTrackThickness((height * 0.5).toInt())
                            bar.updateProgress(100, false)
                        }
                    }
                }
            }
            // With currentIndex 2 and count 5 the fallback reads "Page 3 of 5". A format loaded
            // from resources also receives the page and the count, in that order.
            if (announce)
            {
                val page = currentIndex + 1
                val fallback = "Page " + page + " of " + count
                val format = ResourceUtils.namedStringResource(pager.context, "ua_pager_progress", fallback)
                val description = String.format(format, page, count)
                pager.contentDescription = description
                pager.announceForAccessibility(description)
            }
        }
    }

    /* ---------- lookalike request factory ---------- */

    override fun apply(
        first: Any?,
        second: Any?,
        third: Any?
    ): Any?
    {
        // Arguments must arrive as (Map?, LookalikeData?, Boolean?). A non-null value of another
        // type fails its cast, while null passes through to the request.
        val enabled = third as Boolean?
        val data = second as LookalikeData?
        val map = first as Map<*, *>?
        return LookalikeRequest(target as UserIdAndSessionId?, flag, map, data, enabled)
    }

    /* ---------- JsonBuffer writing ---------- */

    fun appendByte(value: Byte)
    {
        (target as JsonBuffer).write(value.toLong().toString())
    }

    // Writes straight into the buffer's char array after reserving one slot; chars is read after
    // ensureCapacity so any grown array is the one written.
    fun appendChar(value: Char)
    {
        val b = target as JsonBuffer
        b.ensureCapacity(b.length, 1)
        val cs = b.chars as CharArray
        val idx = b.length
        cs[idx] = value
        b.length = idx + 1
    }

    fun appendInt(value: Int)
    {
        (target as JsonBuffer).write(value.toLong().toString())
    }

    fun appendLong(value: Long)
    {
        (target as JsonBuffer).write(value.toString())
    }

    fun appendString(value: String)
    {
        (target as JsonBuffer).write(value)
    }

    fun appendShort(value: Short)
    {
        (target as JsonBuffer).write(value.toLong().toString())
    }

    /* writes the value in quotes, escaping characters marked in EscapeTable */
    fun appendQuoted(value: String)
    {
        // Fast path: reserve the value plus two quotes, copy the whole value after an opening
        // quote, then scan. If no character is marked, the closing quote lands at end and nothing
        // is rewritten. For example, ab grows length by 4.
        val jb = target as JsonBuffer
        jb.ensureCapacity(jb.length, value.length + 2)
        val cs = jb.chars as CharArray
        val start = jb.length
        val contentStart = start + 1
        cs[start] = '"'
        val length = value.length
        value.toCharArray(cs, contentStart, 0, length)
        val end = length + contentStart
        for (index in contentStart until end)
        {
            val c = cs[index]
            val markers = EscapeTable.escapeMarkers
            // Characters past the marker table's size are never escaped.
            if (c.code < markers.size && markers[c.code] != 0.toByte())
            {
                // Slow path: rewrites from the first marked character onward, starting at its own
                // slot. charIndex maps the buffer position back to the value, and pos becomes the
                // write cursor, which can move ahead of the buffer index once escapes widen the
                // text.
                var pos = index
                val valueLength = value.length
                for (charIndex in index - contentStart until valueLength)
                {
                    // Two slots are reserved for every character, enough for a backslash pair;
                    // longer escape strings reserve their own length below.
                    jb.ensureCapacity(pos, 2)
                    val ch = value[charIndex]
                    val markers2 = EscapeTable.escapeMarkers
                    if (ch.code < markers2.size)
                    {
                        val marker = markers2[ch.code]
                        if (marker != 0.toByte())
                        {
                            // Marker 1 means the table holds a full replacement string for this
                            // character; any other non-zero marker is written as a backslash
                            // followed by the marker's own char value.
                            if (marker == 1.toByte())
                            {
                                val esc = EscapeTable.escapeStrings[ch.code]!!
                                jb.ensureCapacity(pos, esc.length)
                                val cs2 = jb.chars as CharArray
                                esc.toCharArray(cs2, pos, 0, esc.length)
                                pos = esc.length + pos
                                jb.length = pos
                                continue
                            }
                            val cs2 = jb.chars as CharArray
                            cs2[pos] = '\\'
                            cs2[pos + 1] = marker.toInt().toChar()
                            pos += 2
                            jb.length = pos
                            continue
                        }
                        // A character with marker 0 is copied unchanged.
                        val cs2 = jb.chars as CharArray
                        cs2[pos++] = ch
                    }
                    else
                    {
                        val cs2 = jb.chars as CharArray
                        cs2[pos++] = ch
                    }
                }
                // The slow path ends the string here and returns, so the fast path's closing quote
                // is never written on top of it.
                jb.ensureCapacity(pos, 1)
                (jb.chars as CharArray)[pos] = '"'
                jb.length = pos + 1
                return
            }
        }
        cs[end] = '"'
        jb.length = end + 1
    }

    /* ---------- FieldSink ---------- */

    override fun appendSeparatedInt(
        sink: CharSink?,
        value: Int
    )
    {
        /* the first value is written without a leading separator */
        if (flag)
        {
            flag = false
        }
        else
        {
            (target as StringBuilder).append(", ")
        }
        (target as StringBuilder).append(value)
    }

    /* ---------- sparse flags (kind 5) ---------- */

    fun putTrue(key: Int)
    {
        // Keys may only be added before createSparseSink is called.
        PlayerLogger.checkState(!flag)
        (target as SparseBooleanArray).append(key, true)
    }

    fun isFlagSet(): Boolean
    {
        return flag
    }

    // Hands out the same array wrapped in a sink and sets flag, so the checks here and in putTrue
    // reject later calls; reset clears it again.
    fun createSparseSink(): SparseBooleanSink
    {
        PlayerLogger.checkState(!flag)
        flag = true
        return SparseBooleanSink(target as SparseBooleanArray?)
    }

    /* ---------- text direction (kind 11) ---------- */

    fun isRtlText(
        text: CharSequence?,
        count: Int
    ): Boolean
    {
        // Requires non-null text and 0 <= count <= text.length, else IllegalArgumentException;
        // only the first count characters are examined.
        if (text != null && count >= 0)
        {
            if (text.length - count < 0)
            {
                throw IllegalArgumentException()
            }
            else
            {
                val heuristic: BidiContext? = target as BidiContext?
                if (heuristic == null)
                {
                    return isFlagSet()
                }
                else
                {
                    /* 0 = RTL, 1 = LTR, 2 = not yet known */
                    var state: Int = 2
                    var index: Int = 0

                    var result: Int
                    // Stops at the first strong character. The state it sets is read as the result
                    // on the next pass or when count runs out.
                    while (true)
                    {
                        if (index < count)
                        {
                            if (state != 2)
                            {
                                result = state
                                break
                            }

                            // 0 is strong left-to-right; 1 and 2 are strong right-to-left,
                            // including Arabic letters; 14/15 are LRE/LRO and 16/17 are RLE/RLO
                            // embeddings and overrides.
                            val directionality = Character.getDirectionality(text[index])
                            if (directionality.toInt() != 0)
                            {
                                if (directionality.toInt() != 1 && directionality.toInt() != 2)
                                {
                                    when (directionality.toInt())
                                    {
                                        14, 15 ->
                                        {
                                            state = 1
                                        }
                                        16, 17 ->
                                        {
                                            state = 0
                                        }
                                        else ->
                                        {
                                            // Numbers, spaces, punctuation and other weak or
                                            // neutral characters leave the answer open, so text
                                            // like 123 reaches the end undecided.
                                            ++index
                                            state = 2
                                            continue
                                        }
                                    }
                                }
                                else
                                {
                                    state = 0
                                }
                            }
                            else
                            {
                                state = 1
                            }

                            ++index
                            continue
                        }

                        result = state
                        break
                    }

                    // RTL gives true, LTR gives false, and undecided falls back to flag. For
                    // example, abc gives false, and empty text or count 0 returns flag.
                    if (result != 0)
                    {
                        return if (result != 1) isFlagSet() else false
                    }
                    else
                    {
                        return true
                    }
                }
            }
        }
        else
        {
            throw IllegalArgumentException()
        }
    }

    // Clears flag for whichever role reads it, for example allowing a new sparse sink or changing
    // the direction fallback to false.
    fun reset()
    {
        flag = false
    }

    /* ---------- key event callback (kind 8) ---------- */

    fun onKeyEventHandled(handled: Boolean)
    {
        // Each instance may report once. A second call throws before touching the scheduler.
        if (flag)
        {
            throw IllegalStateException("The onKeyEventHandledCallback should be called exactly once.")
        }
        flag = true
        val sched = target as SheetSettleScheduler
        // The scheduler's lastOffset is treated as a count of callbacks still pending, and posted
        // stays true once any callback reports handled.
        val remaining = sched.lastOffset - 1
        sched.lastOffset = remaining
        sched.posted = handled || sched.posted
        // Only the last pending callback acts, and only if none reported handled. It then passes
        // the scheduler's stored KeyEvent to the scheduler's target.
        if (remaining == 0 && !sched.posted)
        {
            (sched.target as b0_2).I(sched.settleTask as KeyEvent)
        }
    }

    /* ---------- billing logging ---------- */

    fun logResult(logEntry: zzhe?)
    {
        // A set flag skips scheduling entirely and writes only a skip message.
        if (!flag)
        {
            // Anything thrown while building or scheduling the event is caught and logged, so
            // callers never see it.
            try
            {
                (target as BillingLogger).schedule(
                    BillingLogEvent(
                        logEntry,
                        LogSource.DEFAULT,
                        null
                    ), MultiDispatcher(9)
                )
            }
            catch (e: Throwable)
            {
                zzb.zzk("BillingLogger", "logging failed.")
            }
        }
        else
        {
            zzb.zzk("BillingLogger", "Skipping logging since initialization failed.")
        }
    }

    fun noOpStart()
    {
        // no-op
    }

    fun noOpStop()
    {
        // no-op
    }

    /* runs the task now unless already running or forced, else posts it to the handler */
    @Synchronized
    fun dispatch(task: Runnable?, multiDispatcher: Boolean)
    {
        // Runs the task inline on the calling thread only when no inline run is in progress and
        // multiDispatcher is false. flag marks the inline run, so a dispatch made from inside the
        // task, or any forced one, is posted to the handler as message 1 instead. A null task
        // fails at the !! only on the inline path.
        if (!flag && !multiDispatcher)
        {
            flag = true
            task!!.run()
            flag = false
        }
        else
        {
            (target as Handler).obtainMessage(1, task).sendToTarget()
        }
    }

    override fun toString(): String
    {
        // Only kind 10 overrides: FALL_THROUGH when flag is set, otherwise target's text, which is
        // "null" when target is null.
        return if (kind == 10)
        {
            if (flag) "FALL_THROUGH" else target.toString()
        }
        else
        {
            super.toString()
        }
    }
}
