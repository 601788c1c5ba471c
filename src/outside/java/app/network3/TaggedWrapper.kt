/*
 * Wraps one untyped, mutable delegate behind many interface methods, most of which cast that
 * delegate to the one type they need. A call made on an instance whose delegate has another type
 * fails with a ClassCastException. The constructors fix the kind tag and seed the delegate: as
 * given, from a source's J field, as a factory-made feature that is also registered, as a table of
 * arc segments, or as a default chosen by kind. Several overrides just return null or false. The
 * companion's connectionTypes works on its own and needs no instance.
 */
package app.network3

import Ah.l
import Dh.G_2
import Dh.O_2
import Dh.P_2
import Dh.Q_2
import Dh.Y_2
import Dh.z_2
import Ei.D_2
import android.graphics.Typeface
import android.net.NetworkCapabilities
import android.os.Bundle
import com.google.android.gms.internal.play_billing.zzai
import oi.q_2
import qi.v_2
import rh.x_2
import u1.e_2
import uh.I_2
import uh.K_2
import uh.W_2
import uh.Z_2
import uh.c0_2
import vg.f_2
import vg.g_2
import vg.h_2
import vg.j_2
import w0.E_2
import w0.r0
import y.m_2
import y.n_2
import y.t_2
import y.u_2
import app.internal.i_2
import z3.B_2
import z3.C_2

class TaggedWrapper : z6.a_2, l, h_2, m_2, i_2, C_2, zi.a_2 {
    /**
     * a(), f() and k() reassign this, so its type can change after construction.
     */
    var delegate: Any? = null

    /**
     * Set once by the chosen constructor; toString and constructor(kind) branch on it.
     */
    val kind: Int

    fun getSupplementA(virtualViewId: Int): e_2? {
        return null
    }

    fun getSupplementB(focus: Int): e_2? {
        return null
    }

    /**
     * Ignores the property and returns the delegate itself, so it only works when the delegate is
     * an Id.c_2, as with the factory constructor.
     */
    fun getPropertyValue(property: x_2): Id.c_2 {
        return this.delegate as Id.c_2
    }

    fun onSessionAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }

    fun removeNode(node: E_2): Boolean {
        // Reports through t0.a_2.b when the node fails F(); the removal below still runs unless
        // that call throws.
        if (!node.F()) {
            t0.a_2.b("DepthSortedSet.remove called on an unattached node")
        }
        return (this.delegate as r0).remove(node)
    }

    /**
     * Fills the delegate lazily: the first call looks up a g_2 in wg.a_2's current value under key
     * j_2.a, falls back to f_2.b and stores its g(). Later calls reuse the stored value.
     */
    override fun a(): g_2 {
        if (this.delegate == null) {
            val span = wg.a_2.a().b(j_2.a) as g_2?
            this.delegate = (span ?: f_2.b).g()
        }

        // The nullable cast lets a null delegate through, but a non-null delegate of another type
        // throws here.
        val spanContext = this.delegate as vg.i_2?
        if (spanContext == null) {
            sg.a_2.a()
            return f_2.b
        } else {
            return f_2(spanContext)
        }
    }

    override fun b(descriptor: G_2, data: Any?): Any? {
        return null
    }

    /**
     * Collects one scope per supertype of the node, in supertype order, and gives an empty list
     * when there are none.
     */
    override fun c(node: Any): Iterable<Any> {
        val scopeProvider = this.delegate as zh.l
        val supertypes = (node as Ah.e_2).u().b()
        val scopes = ArrayList<Any>()

        for (supertype in supertypes) {
            val classifier = (supertype as v_2).y0().a()
            var scope: Nh.k? = null
            // A safe cast, so a classifier that is not an Ah.e_2 is skipped instead of failing; a
            // null scope from f is skipped as well.
            val classDescriptor = classifier?.a() as? Ah.e_2

            if (classDescriptor != null) {
                scope = scopeProvider.f(classDescriptor)
            }

            if (scope != null) {
                scopes.add(scope)
            }
        }

        return scopes
    }

    /**
     * This and the other position/count methods (j, p, s) forward to the delegate's a field, each
     * to a different method; s also passes a null third argument.
     */
    override fun d(position: Int, count: Int) {
        (this.delegate as B_2).a.c(position, count)
    }

    /**
     * Fails the waiting continuation with the error; onResult resumes the same delegate with
     * success instead.
     */
    override fun e(error: Any) {
        val exception = error as z1.b_2
        (this.delegate as Ei.l<Any?>).resumeWith(Result.failure(exception))
    }

    /**
     * Replaces the delegate and returns this so calls can be chained; k does the same from a
     * parent context, and q returns this unchanged.
     */
    override fun f(): h_2 {
        this.delegate = sg.b_2.f
        return this
    }

    override fun g(descriptor: Y_2, data: Any?): Any? {
        return null
    }

    override fun get(index: Int): t_2 {
        return this.delegate as u_2
    }

    /**
     * Picks the result type from two flags: descriptor.O selects one of two families, and the
     * receiver count picks within it. For example, O true with c0 set and d0 null counts 1 and
     * gives I_2.
     */
    override fun h(descriptor: O_2, data: Any?): Any? {
        val container = this.delegate as uh.C_2
        // Number of receivers (dispatch and extension) the property has
        val receiverCount = (if (descriptor.c0 != null) 1 else 0) + (if (descriptor.d0 != null) 1 else 0)
        if (descriptor.O) {
            if (receiverCount == 0) {
                return uh.G_2(container, descriptor)
            }
            if (receiverCount == 1) {
                return I_2(container, descriptor)
            }
            if (receiverCount == 2) {
                return K_2(container, descriptor)
            }
        } else {
            if (receiverCount == 0) {
                return W_2(container, descriptor)
            }
            if (receiverCount == 1) {
                return Z_2(container, descriptor)
            }
            if (receiverCount == 2) {
                return c0_2(container, descriptor)
            }
        }
        throw D_2("Unsupported property: $descriptor")
    }

    override fun i(descriptor: Dh.B_2, data: Any?): Any? {
        return null
    }

    override fun j(position: Int, count: Int) {
        (this.delegate as B_2).a.e(position, count)
    }

    override fun k(parent: wg.a_2): h_2 {
        this.delegate = g_2.h(parent).g()
        return this
    }

    override fun l(descriptor: q_2, data: Any?): Any? {
        return null
    }

    /**
     * m, u and w all route to x, which wraps the delegate container and the descriptor in uh.E_2.
     */
    override fun m(descriptor: P_2, data: Any?): Any? {
        return x(descriptor, data)
    }

    /**
     * Asks the delegate to apply the typeface, and calls i(false) only when o reports true.
     */
    override fun n(typeface: Typeface) {
        val textHelper = this.delegate as u6.b_2
        if (textHelper.o(typeface)) {
            textHelper.i(false)
        }
    }

    override fun o(descriptor: z_2, data: Any?): Any? {
        return null
    }

    override fun onResult(result: Any) {
        val response = result as y1.c_2
        (this.delegate as Ei.l<Any?>).resumeWith(Result.success(response))
    }

    override fun p(position: Int, count: Int) {
        (this.delegate as B_2).a.f(position, count)
    }

    override fun q(timestamp: Long): h_2 {
        return this
    }

    override fun r(descriptor: Dh.k, data: Any?): Any? {
        return null
    }

    override fun s(position: Int, count: Int) {
        (this.delegate as B_2).a.d(position, count, null)
    }

    override fun t(descriptor: Dh.D_2, data: Any?): Any? {
        return null
    }

    override fun toString(): String {
        return when (this.kind) {
            // Only kind 5 prints the delegate; every other kind uses the default object string.
            5 -> (this.delegate as r0).toString()
            else -> super.toString()
        }
    }

    override fun u(descriptor: Q_2, data: Any?): Any? {
        return x(descriptor, data)
    }

    /**
     * Mirrors removeNode: the same check on F(), then an add to the delegate.
     */
    fun addNode(node: E_2) {
        if (!node.F()) {
            t0.a_2.b("DepthSortedSet.add called on an unattached node")
        }
        (this.delegate as r0).add(node)
    }

    override fun w(descriptor: Dh.l, data: Any?): Any? {
        return x(descriptor, data)
    }

    override fun x(descriptor: Ah.t_2, data: Any?): Any? {
        return uh.E_2(this.delegate as uh.C_2, descriptor)
    }

    override fun y(descriptor: Dh.I_2, data: Any?): Any? {
        return null
    }

    fun onTaskFinished(virtualViewId: Int, info: e_2, extraDataKey: String, arguments: Bundle?) {
    }

    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    constructor(source: t1.z_2) {
        this.kind = 13
        this.delegate = source.J as zzai
    }

    /**
     * Invokes the factory once, stores the feature, then registers that same instance.
     */
    constructor(factory: kh.a_2, featureRegistry: Hd.b_2) {
        this.kind = 7
        val feature = factory.invoke() as Id.c_2
        this.delegate = feature
        featureRegistry.a(feature)
    }

    /**
     * Builds an array of segments, each an array of n_2 arcs between consecutive time points.
     * There is one segment fewer than time points, and points needs a row for every time point
     * because each segment reads rows segment and segment + 1.
     */
    constructor(arcModes: IntArray, timePoints: FloatArray, points: Array<FloatArray>) {
        this.kind = 8
        val segmentCount = timePoints.size - 1
        val arcs = arrayOfNulls<Array<n_2?>>(segmentCount)
        var lastMode = 1
        var mode = 1
        for (segment in 0 until segmentCount) {
            // Codes 1 and 2 set the mode directly and remember it, 3 flips the remembered value,
            // 0, 4 and 5 map to 3, 4 and 5 without touching it, and any other code keeps the
            // previous mode. Starting from 1, codes [3, 3, 0, 3] give modes 2, 1, 3, 2.
            when (arcModes[segment]) {
                0 -> mode = 3
                1 -> {
                    lastMode = 1
                    mode = lastMode
                }
                2 -> {
                    lastMode = 2
                    mode = lastMode
                }
                3 -> {
                    // Alternates between the two start directions
                    lastMode = if (lastMode != 1) 1 else 2
                    mode = lastMode
                }
                4 -> mode = 4
                5 -> mode = 5
            }
            val segmentPoints = points[segment]
            // Half the row length rounded up; a row of 4 values gives 2 arcs.
            val arcCount = segmentPoints.size % 2 + segmentPoints.size / 2
            val segmentArcs = arrayOfNulls<n_2>(arcCount)
            for (arc in 0 until arcCount) {
                // Each arc reads one (x, y) pair at this offset in both rows, from
                // timePoints[segment] to timePoints[segment + 1].
                val offset = arc * 2
                segmentArcs[arc] = n_2(
                    mode,
                    timePoints[segment],
                    timePoints[segment + 1],
                    points[segment][offset],
                    points[segment][offset + 1],
                    points[segment + 1][offset],
                    points[segment + 1][offset + 1]
                )
            }
            arcs[segment] = segmentArcs
        }
        this.delegate = arcs
    }

    constructor(kind: Int) {
        // kind is set first, so it already holds when the default case hands this to u1.f_2; kind
        // 4 leaves the delegate null.
        this.kind = kind
        when (kind) {
            4 -> {}
            5 -> this.delegate = r0(w0.j_2.a)
            9 -> this.delegate = u_2(0.01f)
            else -> this.delegate = u1.f_2(this)
        }
    }

    companion object {
        // Lists the transport types of a network that has internet capability
        @JvmStatic
        fun connectionTypes(capabilities: NetworkCapabilities?): ArrayList<String> {
            // A null capability set or one without internet gives ["none"]. Otherwise labels are
            // added in a fixed order, so a VPN over Wi-Fi gives ["wifi", "vpn"].
            val types = ArrayList<String>()
            if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)
                ) {
                    types.add("wifi")
                }
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    types.add("ethernet")
                }
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    types.add("vpn")
                }
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    types.add("mobile")
                }
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                    types.add("bluetooth")
                }
                // Internet capability already holds in this branch, so a network with none of the
                // listed transports is labelled "other".
                if (types.isEmpty() && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    types.add("other")
                }
                if (types.isEmpty()) {
                    types.add("none")
                }
                return types
            }
            types.add("none")
            return types
        }
    }
}
