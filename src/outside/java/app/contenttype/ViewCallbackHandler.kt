/*
 * A single handler class serving many unrelated interfaces, where the object held in target and
 * the kind code decide what each method does. Each method casts target to the type it needs, so a
 * handler built through one constructor throws ClassCastException when called through another
 * interface's method. The secondary constructors pick target and kind together: a LinkedHashMap
 * becomes an E_2 scatter map under kind 2, a LongArray becomes a w_2 list under kind 3, and a bare
 * kind gets a fixed object or an 8-byte ByteBuffer. Only the LongArray constructor reassigns
 * target after construction.
 */
package app.contenttype

import ag.d_2
import android.view.View
import android.view.autofill.AutofillManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.billing.B0_2
import app.billing.D0_2
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import io.embrace.android.embracesdk.internal.config.remote.RemoteConfig
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.security.Provider
import java.security.Security
import java.util.Objects
import java.util.UUID
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import t1.v0_2
import w.E_2
import w.w_2

open class ViewCallbackHandler(var target: Any?, val kind: Int) : ag.e_2, Sh.k, V.b_2, N4.g_2, Yc.q_2, t1.s,
    com.dexterous.flutterlocalnotifications.g_2, rd.b_2, e7.h_2, u1.n_2 {

    constructor(kind: Int, flag: Boolean) : this(null, kind)

    override fun a() {}

    /**
     * Feeds the bytes into the digest, then the version as 8 bytes in big-endian order, the
     * default for ByteBuffer.allocate; version 1 adds 00 00 00 00 00 00 00 01.
     */
    override fun b(plainCopy: ByteArray, version: Any?, domain: MessageDigest) {
        version as Long
        domain.update(plainCopy)
        // The target buffer is shared by every call, so rewinding, writing and reading the array
        // happen under its lock; otherwise a concurrent call could overwrite the version before
        // array() is read. The buffer must be the 8-byte one from the kind constructor.
        synchronized(target as ByteBuffer) {
            ((target as ByteBuffer) as Buffer).position(0)
            (target as ByteBuffer).putLong(version)
            domain.update((target as ByteBuffer).array())
        }
    }

    override fun c(contentType: d_2) = contentType.y(target as d_2)

    /**
     * When the behavior's w check returns true for the child, the child is shifted one full width
     * sideways, made fully transparent and passed to the behavior's b object if one is set; the
     * check's result is returned either way.
     */
    override fun d(child: View): Boolean = (target as SwipeDismissBehavior<*>).w(child).also { if (it) {
            val isRtl = (child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
            // The shift is negative for start-to-end swipes in right-to-left layouts and
            // end-to-start swipes in left-to-right ones; for example, a 300-pixel child in a
            // left-to-right layout with END_TO_START moves by -300, and in every other case by
            // +300.
            child.offsetLeftAndRight(
                if ((((target as SwipeDismissBehavior<*>).e == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END &&
                            isRtl) ||
                            ((target as SwipeDismissBehavior<*>).e == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START &&
                            !isRtl)))
                    -(child.getWidth())
                else
                    child.getWidth()
            )
            child.setAlpha(0F)
            with ((target as SwipeDismissBehavior<*>).b) { this?.l(child) }
        }
    }

    /**
     * Kind 13 applies the insets to a CoordinatorLayout target; every other kind expects a
     * CollapsingToolbarLayout.
     */
    override fun e(view: View, insets: v0_2): v0_2 {
        when (kind) {
            13 -> {
                val navBarSettings = insets.a
                val coordinatorLayout = target as CoordinatorLayout
                // Stored insets are replaced only when they differ, so repeated dispatches with
                // equal insets skip the layout request.
                if (!Objects.equals(coordinatorLayout.W, insets)) {
                    coordinatorLayout.W = insets
                    val hasTopInset = insets.d() > 0
                    coordinatorLayout.a0 = hasTopInset
                    // Drawing stays enabled when insets.d() is positive or a background is set;
                    // for example, d() of 0 with no background sets willNotDraw to true.
                    coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.getBackground() == null)
                    if (!navBarSettings.o()) {
                        val childCount = coordinatorLayout.getChildCount()
                        for (i in 0 until childCount) {
                            val child = coordinatorLayout.getChildAt(i)
                            if (child.getFitsSystemWindows() &&
                                (child.getLayoutParams() as c1.e_2).a != null &&
                                navBarSettings.o()
                            ) {
                                break
                            }
                        }
                    }

                    coordinatorLayout.requestLayout()
                }
                return insets
            }
            else -> {
                val collapsingLayout = target as CollapsingToolbarLayout
                // A layout that does not fit system windows stores null, so switching
                // fitsSystemWindows off clears previously stored insets on the next dispatch.
                val newInsets: v0_2? = if (collapsingLayout.getFitsSystemWindows()) insets else null
                if (!Objects.equals(collapsingLayout.m0, newInsets)) {
                    collapsingLayout.m0 = newInsets
                    collapsingLayout.requestLayout()
                }

                return insets.a.c()
            }
        }
    }

    override fun f(id: Zh.b_2, value: Zh.f_2): Sh.k? = null

    /**
     * Both paths return FINISHED; the call to b2.c_2.x is made only when state.Q is true.
     */
    suspend fun runStateMachine(json: Pc.h_2, state: B0_2): D0_2 {
        if (!state.Q) return D0_2.FINISHED
        b2.c_2.x(target as Ab.k, json.o().d(), 6)
        return D0_2.FINISHED
    }

    /**
     * The casts only check the type of target and throw if it is wrong; kind 17 returns the result
     * of Bi.o_2.P with fixed arguments, and every other kind returns L9.m_2.J.
     */
    override fun get(): Any = when (kind) {
        17 -> {
            target as Ub.o_2
            Bi.o_2.P("productionNormal", "overlay", true)
        }
        else -> {
            target as da.h_2
            L9.m_2.J
        }
    }

    fun notifyViewVisibility(context: View, tag: Int, mClientVisible: Boolean) {
        (target as AutofillManager).notifyViewVisibilityChanged(context, tag, mClientVisible)
    }

    /**
     * j and q both answer through the same qf.p_2 target: j reports an error with a fixed code, a
     * message and null details, and q reports the granted flag as success.
     */
    override fun j() {
        (target as qf.p_2).error("permissionRequestInProgress",
            "Another permission request is already in progress", null)
    }

    /**
     * Only two names are copied into the target: version is kept only when the value is an
     * IntArray, and multifileClassName becomes null when the value is not a String; all other
     * names are ignored.
     */
    override fun k(name: Zh.f_2, value: Any?) {
        val visitor = target as Th.e_2
        val string = name.c()
        if ("version" == string) {
            if (value is IntArray) {
                visitor.J = value
            }
        } else if ("multifileClassName" == string) {
            visitor.K = (value as? String)
        }
    }

    /**
     * The non-null cast requires Ji.j_2.J to hold an entry for the looked-up object, and the loop
     * ends only when g() leads back to that same object.
     */
    fun removeDefinition(definition: Pb.o_2) {
        val refinable = (target as gg.a_2).a(definition) as Ei.q0_2?
        if (refinable != null) {
            var link = Ji.j_2.J.get(refinable) as Ji.j_2
            while (link != refinable) link = link.g()
        }
    }

    fun setPaymentRequest(value: Boolean) { (target as WebSettingsBoundaryInterface).setPaymentRequestEnabled(value) }

    /**
     * data and filePartClassNames share a Th.d_2 with mode 0, strings gets mode 1, and any other
     * name returns null.
     */
    override fun n(name: Zh.f_2): Sh.l? {
        val string = name.c()
        if ("data" != string && "filePartClassNames" != string) return if ("strings" == string) Th.d_2(this, 1) else null

        return Th.d_2(this, 0)
    }

    override fun p(name: Zh.f_2, id: Zh.b_2, value: Zh.f_2) {}

    override fun q(granted: Boolean) { (target as qf.p_2).success(granted) }

    override fun s(name: Zh.f_2, value: ei.f_2) {}

    /**
     * Tries the providers in the fixed order GmsCore_OpenSSL, AndroidOpenSSL, Conscrypt, skips any
     * that are not installed, and returns the first result that target produces without throwing.
     * Only the first failure is kept as the cause. If no provider is installed, the exception is
     * thrown with a null cause.
     */
    @Throws(GeneralSecurityException::class)
    override fun v(algorithm: String): Any {
        val ps = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt")
        val pcvl: MutableList<Provider> = ArrayList<Provider>()
        for (i in 0..2) {
            val p = Security.getProvider(ps[i])
            if (p != null) {
                pcvl.add(p)
            }
        }

        var ex: Exception? = null
        for (i in pcvl) {
            try { return (target as e7.j_2).a(algorithm, i)
            } catch (e: Exception) {
                if (ex == null) ex = e
            }
        }
        throw GeneralSecurityException("No good Provider found.", ex)
    }

    constructor(config: RemoteConfig) : this(config, 27) {
        HashMap<Any?, Any?>()
    }

    /**
     * Kinds 10, 11 and 12 get the objects listed here; every other kind gets the 8-byte buffer
     * that b writes its version into.
     */
    constructor(kind: Int) : this(
            when (kind) {
                10 -> Ab.q_2.J
                11 -> gg.a_2()
                12 -> AtomicReference<Any?>(null)
                else -> ByteBuffer.allocate(8)
            },
            kind
    )

    /**
     * A null or empty map leaves target null; otherwise every entry is copied, in the map's
     * iteration order, into an E_2 sized to the map.
     */
    constructor(map: LinkedHashMap<*, *>?) : this(
            if (map == null || map.isEmpty()) null else {
                val scatterMap = E_2<Any?, Any?>(map.size)
                for ((key, value) in map) {
                    scatterMap.l(key, value)
                }
                scatterMap
            },
            2
    )

    /**
     * A null array gives an empty w_2 with capacity 16; otherwise a copy of the values is inserted
     * at the list's index b.
     */
    constructor(values: LongArray?) : this(null, 3) {
        var longList: w_2
        if (values != null) {
            val newArr = values.copyOf()
            longList = w_2(newArr.size)
            val i = longList.b
            if (i < 0) {
                x.a_2.d("")
                throw NullPointerException()
            } else if (newArr.size == 0) {
                target = longList
            } else {
                // The backing array grows to the larger of 1.5 times its size and the needed size;
                // for example, b of 0 with 3 values needs 3, so an array of size 2 grows to max(2
                // * 3 / 2, 3) = 3.
                val newCapacity = i + newArr.size
                val localArr = longList.a
                if (localArr.size < newCapacity) {
                    val growCapacity = localArr.size * 3 / 2
                    val newArr = localArr.copyOf(growCapacity.coerceAtLeast(newCapacity))
                    longList.a = newArr
                }
                val localArr2 = longList.a
                val localInt = longList.b
                if (i != localInt) {
                    localArr2.copyInto(localArr2, i + newArr.size, i, localInt)
                }
                newArr.copyInto(localArr2, i, 0, newArr.size)
                // Advancing b by the inserted count keeps it just past the last copied value.
                longList.b += newArr.size
            }
        } else {
            longList = w_2(16)
        }
        target = longList
    }

    constructor(timeSource: UUID, startOffset: Int, buffer: ByteArray, byteBuffers: Array<UUID>)
            : this(timeSource, 8)

    constructor(consumer: io.ktor.utils.io.jvm.javaio.h_2) : this(Wi.g_2(consumer, Bi.a_2.a), 5)

    constructor(businessHelper: aj.a_2) : this(ThreadPoolExecutor(0, Int.MAX_VALUE, 60,
            TimeUnit.SECONDS, SynchronousQueue(), businessHelper), 14)

    companion object {
        // For example, 50 and 35 return true, while 58 and 36 return false.
        @JvmStatic
        fun isDtmfKey(keyCode: Int) = keyCode in 48..57 || keyCode == 35 || keyCode == 42
    }
}
