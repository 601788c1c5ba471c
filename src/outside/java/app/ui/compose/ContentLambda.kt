/*
 * Packs sixteen two-argument function bodies into one Lambda subclass. invoke switches on classId:
 * 0 through 14 each have a branch, and every other value falls to the last branch. Each branch
 * casts p1, p2, target and argument to the types it expects, so a mismatched classId and payload
 * fails with ClassCastException. Branch 1 feeds branch 0: it wraps its constraints in a
 * BoxConstraintsScope and creates a classId-0 instance around the same content. Branches 1, 8, 9,
 * 10 and 11 return computed values, and the rest return Vg.B_2.a.
 */
package app.ui.compose

import C.B_2
import C.C_2
import C.a_2
import C.d_2
import C.w_2
import C.z_2
import G0.J_2
import J.K_2
import J.L_2
import M.m0_2
import M.y0
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.billing.A0
import app.billing.B0_2
import app.billing.o0_2
import app.billing.r0
import app.billing.x0_2
import app.buttons.h0_2
import java.util.LinkedHashMap
import kotlin.jvm.internal.Lambda
import u0.Q_2
import w0.I_2
import w0.b0_2
import w0.k0_2
import x0.q0_2
import app.util2.M_2
import app.util2.b1_2
import app.util2.e1_2
import app.util2.l1_2

/**
 * Several two-argument lambdas sharing one class; [classId] selects which body runs.
 */
class ContentLambda(
    val classId: Int,
    val target: Any?,
    val argument: Any?,
) : Lambda<Any?>(2),
    kh.n_2 {
    /**
     * The secondary constructors only reorder their parameters into the primary one, and each
     * flags parameter is ignored.
     */
    constructor(classId: Int, content: U.k, argument: Any?) : this(classId, content as Any?, argument)

    constructor(argument: Any?, content: U.k, flags: Int, classId: Int) : this(classId, content as Any?, argument)

    constructor(target: Any?, argument: Vg.e_2, flags: Int, classId: Int) : this(classId, target, argument as Any?)

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        // This is the value returned by every branch that has no result of its own.
        val unit = Vg.B_2.a
        val argument = this.argument
        val target = this.target
        return when (classId) {
            0 -> {
                val composer = p1 as M.p_2
                // Skip test on the changed flags. With p2 = 6, 6 and 3 gives 2, so if composer.z()
                // is also true the call goes to composer.Q() instead of the content. With p2 = 7
                // the result is 3, so the content always runs.
                if (((p2 as Number).toInt() and 3) == 2 && composer.z()) {
                    composer.Q()
                } else {
                    (target as U.k).f(argument as BoxConstraintsScope, composer, 0)
                }
                unit
            }
            1 -> {
                val scope = p1 as Q_2
                val constraints = (p2 as R0.a_2).a
                // The measure scope itself becomes the density of the new scope, which the
                // constructor accepts because its parameter type is Q_2.
                val boxScope = BoxConstraintsScope(scope, constraints)
                val content = ContentLambda(0, target as U.k, boxScope)
                // scope.G receives the content wrapped as a classId-0 lambda. Its result goes with
                // the scope and constraints to the argument's f, and f's return value is this
                // branch's result.
                val measurables = scope.G(U.k(-1945019079, true, content))
                (argument as u0.A_2).f(scope, measurables, constraints)
            }
            2 -> {
                val composer = p1 as M.p_2
                (p2 as Number).toInt()
                // Argument is passed before target, and the flags value is built by M.w_2.v from a
                // fixed constant rather than read from p2.
                M_2.a(argument as Y.f_2, target as U.k, composer, M.w_2.v(3127))
                unit
            }
            3 -> {
                val composer = p1 as M.p_2
                // Same skip test as branch 0.
                if (((p2 as Number).toInt() and 3) == 2 && composer.z()) {
                    composer.Q()
                } else {
                    // The modifier layers argument, as a C.w_2, on top of a base built from two
                    // J.b_2 values.
                    val modifier =
                        androidx.compose.foundation.layout.b_2.b(
                            androidx.compose.foundation.layout.c_2.a(J.b_2.b, J.b_2.c),
                            argument as w_2,
                        )
                    val arrangement: a_2 = d_2.d
                    val alignment: Y.e_2 = Y.c_2.T
                    val content = target as U.k
                    val measurePolicy: B_2 = z_2.a(arrangement, alignment, composer, 54)
                    val compositeKeyHash = M.w_2.l(composer)
                    val localMap: m0_2 = composer.l()
                    val materialized = xe.d_2.F(composer, modifier)
                    val nodeFactory = w0.e_2.b
                    // Emits the layout node, then applies policy, locals, key hash and modifier.
                    composer.X()
                    // composer.S chooses between handing nodeFactory to k and calling h0(), and
                    // the setters below run in both cases.
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    M.w_2.t(composer, measurePolicy, w0.e_2.e)
                    M.w_2.t(composer, localMap, w0.e_2.d)
                    val setKeyHash = w0.e_2.f
                    // The key hash is written only when composer.S is true or composer.K() differs
                    // from it, so an unchanged hash causes no write.
                    if (composer.S || composer.K() != compositeKeyHash) {
                        A3.E_2.x(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    M.w_2.t(composer, materialized, w0.e_2.c)
                    // content runs only after policy, locals, key hash and modifier are set, with
                    // C_2.a and flags 6, and before composer.p(true).
                    content.f(C_2.a, composer, 6)
                    composer.p(true)
                }
                unit
            }
            4 -> {
                val composer = p1 as M.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.z()) {
                    composer.Q()
                } else {
                    // Only the j field of argument is forwarded, after the same skip test as
                    // branch 0.
                    K_2.a((argument as L_2).j, target as U.k, composer, 0)
                }
                unit
            }
            5 -> {
                val composer = p1 as M.p_2
                (p2 as Number).toInt()
                // Here argument is passed whole, with flags from M.w_2.v(1).
                K_2.a(argument as J_2, target as U.k, composer, M.w_2.v(1))
                unit
            }
            6 -> {
                val key = p1 as Int?
                var index = (p2 as Number).toInt()
                // A null key leaves the array untouched. Otherwise target maps the key to a
                // number, which is converted to Float and written into two adjacent slots: with
                // index 4 the value lands in values[4] and values[5]. index must therefore be at
                // most values.size - 2, or the second write throws ArrayIndexOutOfBoundsException.
                if (key != null) {
                    val value = ((target as kh.k).invoke(key) as Number).toFloat()
                    val values = argument as FloatArray
                    values[index] = value
                    index++
                    values[index] = value
                }
                unit
            }
            7 -> {
                val index = (p1 as Number).toInt()
                val node = p2 as D0.l
                val state = argument as a0.c_2
                // When target.b.b(node.g) returns false, state.k receives the index from p1 and
                // the node, then state.Q.k is called with the unit value. When it returns true,
                // nothing is done.
                if (!(target as q0_2).b.b(node.g)) {
                    state.k(index, node)
                    state.Q.k(unit)
                }
                unit
            }
            8 -> {
                val identifier = p1 as String
                var entry = p2 as cc.q0_2?
                val found =
                    (target as LinkedHashMap<String, Any?>)[identifier]
                        ?: throw IllegalArgumentException("Required value was null.")
                // An identifier missing from target throws IllegalArgumentException before any
                // entry is created, and a present value must be a Yb.l.
                val item = found as Yb.l
                val createdAt = System.currentTimeMillis()
                // A null p2 gets a new entry built with r0.IDLE, createdAt, 0 and three nulls. An
                // existing entry keeps everything else and only has b replaced by the item.
                if (entry == null) {
                    entry = cc.q0_2(item, r0.IDLE, createdAt, 0, null, null, null, Lh.f_2.g("toString(...)"))
                } else {
                    entry.b = item
                }
                // A second timestamp is taken for the checks below, so it can be later than
                // createdAt.
                val now = System.currentTimeMillis()
                // When entry.h() and entry.f(now) are both false, entry.d(now) runs only if
                // entry.g accepts what l1_2.C builds from r0.FINISHED. If either is true,
                // entry.b(now) runs instead. The entry is returned in every case.
                if (!entry.h() && !entry.f(now)) {
                    if (entry.g(l1_2.C(r0.FINISHED))) {
                        entry.d(now)
                    }
                } else {
                    entry.b(now)
                }
                entry
            }
            9 -> {
                val info = p1 as B0_2
                val data = p2 as A0
                target as o0_2
                // The result is a new x0_2 built from p1, p2 and argument.
                x0_2(info, data, argument as ec.e_2)
            }
            10 -> {
                val first = p1 as Ah.j_2
                val second = p2 as Ah.j_2
                // Returns true only when p1 equals target and p2 equals argument, each compared
                // with equals.
                first == (target as Ah.b_2) && second == (argument as Ah.b_2)
            }
            11 -> {
                val channel = p1 as nc.D_2
                val state = p2 as h0_2
                val holder = target as gd.f_2
                val context: Context = holder.a_3.context
                val config = (argument as gd.g_2).b
                // The row is inflated against holder.B with attachToRoot false, so it comes back
                // unattached and is this branch's result.
                val view = LayoutInflater.from(context).inflate(2131493049, holder.B, false)
                val rowView: View = view.findViewById<ViewGroup>(2131296888)
                val iconView = view.findViewById<ImageView>(2131296887)
                val nameView = view.findViewById<TextView>(2131296891)
                val actionView: View = view.findViewById<ImageView>(2131296886)
                val subtitleView = view.findViewById<TextView>(2131296889)
                val detailView = view.findViewById<TextView>(2131296890)
                val mode = config.f
                val labels = config.i.b
                val iconRes: Int
                // The icon depends on the concrete type of config.f. ed.o_2 and ed.p_2 each pick
                // their own drawable, and any other type throws B0.e_2.
                if (mode is ed.o_2) {
                    iconRes = 2131165495
                } else {
                    if (mode !is ed.p_2) {
                        throw B0.e_2(false)
                    }
                    iconRes = 2131165497
                }
                iconView.setImageResource(iconRes)
                nameView.text = channel.b()
                actionView.setOnClickListener(gd.e_2(holder, channel, 0))
                val actionLabel = labels.a
                if (actionLabel != null) {
                    actionView.contentDescription = actionLabel
                }
                val texts = mode.F0()
                // Visibility 0 and 8 are View.VISIBLE and View.GONE. state.K shows the subtitle,
                // and state.J shows the detail and also gives the row a click listener.
                val subtitleVisibility: Int
                if (state.K) {
                    subtitleView.text = texts.b
                    subtitleVisibility = 0
                } else {
                    subtitleVisibility = 8
                }
                subtitleView.visibility = subtitleVisibility
                var detailVisibility = 0
                if (state.J) {
                    rowView.setOnClickListener(gd.e_2(holder, channel, 1))
                    detailView.text = texts.c.a
                } else {
                    detailVisibility = 8
                }
                detailView.visibility = detailVisibility
                val name = channel.b()
                // restricted drives two later steps: it leaves out the trailing string from the
                // row description and clears the row's click label.
                val restricted = b1_2.s(channel)
                val builder = StringBuilder()
                // The row description is holder.u(mode), a space, and the name formatted with a
                // string template. Only when the channel is not restricted, a space and a second
                // string follow.
                builder.append(holder.u(mode))
                builder.append(" ")
                val formatter = gd.f_2.C
                val template = holder.t().getString(2131886507)
                builder.append(formatter.b(name, template))
                val suffix: String?
                if (!restricted) {
                    suffix = holder.t().getString(2131886506)
                } else {
                    suffix = null
                }
                if (suffix != null) {
                    builder.append(" ")
                    builder.append(suffix)
                }
                // The click label prefers texts.c.b and falls back to c.a. If it is still null, or
                // the channel is restricted, t1.Q_2.m is not called for the row.
                var clickLabel = mode.F0().c.b
                if (clickLabel == null) {
                    clickLabel = mode.F0().c.a
                }
                if (restricted) {
                    clickLabel = null
                }
                rowView.contentDescription = builder.toString()
                if (clickLabel != null) {
                    t1.Q_2.m(rowView, u1.d_2.e, clickLabel, null)
                }
                // The action button's description repeats the row description's first two parts
                // but never the restricted suffix. Its label falls back to a string resource when
                // labels.a is null, so t1.Q_2.m always runs for it.
                val actionName = channel.b()
                val actionBuilder = StringBuilder().append(holder.u(mode)).append(" ")
                val actionTemplate = holder.t().getString(2131886507)
                val fullActionBuilder = actionBuilder.append(formatter.b(actionName, actionTemplate))
                var actionClickLabel = labels.a
                if (actionClickLabel == null) {
                    actionClickLabel = holder.t().getString(2131886420)
                }
                actionView.contentDescription = fullActionBuilder.toString()
                t1.Q_2.m(actionView, u1.d_2.e, actionClickLabel, null)
                view
            }
            12 -> {
                val composer = p1 as M.p_2
                val changed = (p2 as Number).toInt()
                // composer.N receives changed and 1, plus whether changed and 3 differs from 2.
                // For changed = 2 that is 0 and false. A false result skips the whole body through
                // composer.Q().
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val value = (argument as u0.p_2).f.value as Boolean
                    val visible: Boolean = value
                    val content = target as U.k
                    // Group keyed on the visibility flag; its content is dropped when hidden.
                    if (!composer.S && composer.G.g() == 207 && composer.G.f() != value && composer.z < 0) {
                        // This runs only when S is false, G.g() is 207, G.f() differs from the
                        // flag and z is negative. z then records G.g and y becomes true, and the
                        // check near the end resets them to -1 and false once G.i equals z.
                        composer.z = composer.G.g
                        composer.y = true
                    }
                    composer.R(null, 207, 0, value)
                    // The result of composer.g(visible) decides which hidden-path step runs below.
                    val groupChanged = composer.g(visible)
                    if (visible) {
                        content.invoke(composer, 0)
                    } else {
                        if (composer.l_2 != 0) {
                            M.q_2.c("No nodes can be emitted before calling dactivateToEndGroup")
                        }
                        // When S is false, an unchanged flag calls composer.P(). A changed flag
                        // passes the reader's g and h values through the change list and M.q_2.a,
                        // then calls G.t().
                        if (!composer.S) {
                            if (!groupChanged) {
                                composer.P()
                            } else {
                                val reader: y0 = composer.G
                                val start = reader.g
                                val end = reader.h
                                val changeList = composer.M_3
                                changeList.d(false)
                                changeList.b.a.F(N.i_2.d)
                                M.q_2.a(start, end, composer.s_2)
                                composer.G.t()
                            }
                        }
                    }
                    if (composer.y && composer.G.i == composer.z) {
                        composer.z = -1
                        composer.y = false
                    }
                    // composer.p(false) runs on both the visible and the hidden path.
                    composer.p(false)
                } else {
                    composer.Q()
                }
                unit
            }
            13 -> {
                val canvas = p1 as f0.m_2
                val layer = p2 as i0.b_2
                val node = target as b0_2
                val layoutNode = node.W_3
                // When layoutNode.G() is true, canvas and layer are stored on the node before
                // snapshotObserver.a runs with I_2.L and argument, and p0 ends false. Otherwise
                // nothing is stored and p0 becomes true.
                if (layoutNode.G()) {
                    node.m0 = canvas
                    node.l0 = layer
                    // The value returned by w0.j_2.u must be an x0.s, or the cast throws.
                    val snapshotObserver: k0_2 = (w0.j_2.u(layoutNode) as x0.s).snapshotObserver
                    snapshotObserver.a(node, I_2.L, argument as D.d_2)
                    node.p0 = false
                } else {
                    node.p0 = true
                }
                unit
            }
            14 -> {
                val composer = p1 as M.p_2
                (p2 as Number).toInt()
                x0.L_2.a(target as x0.s, argument as kh.n_2, composer, M.w_2.v(1))
                unit
            }
            else -> {
                // Every classId outside 0 to 14 lands here.
                val composer = p1 as M.p_2
                (p2 as Number).toInt()
                e1_2.a(target as Y.n_2, argument as kh.k, composer, M.w_2.v(1))
                unit
            }
        }
    }
}
