/*
 * A zero-argument function object that holds two untyped values and, on invoke, casts them to the
 * types its kind expects and runs the branch for that kind. Kinds 0 to 28 each have their own
 * branch, and any other kind takes the final branch, which passes second to first's d. Some
 * branches build objects, such as a type-alias constructor, log and span processors, or views.
 * Some have side effects, such as starting an activity or removing a listener. Several only format
 * log messages. A value that does not match the expected type makes invoke throw
 * ClassCastException.
 */
package app.dispatch2

import kotlin.jvm.internal.Lambda
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.ViewGroup
import io.embrace.android.embracesdk.internal.payload.NetworkCapturedCall
import java.io.InputStream
import java.util.ArrayList

class MultiActionLambda(
    val kind: Int,
    first: Any?,
    second: Any?,
) : Lambda<Any?>(0), Function0<Any?> {

    // the state argument is accepted but not kept
    constructor(state: F.w_2?, first: G0.e_2?, second: x0.P_2?) : this(3, first, second)

    val first =
        first
    val second =
        second

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val liveEdgeOffsetUs = first as BeaconScanner
                // Kind 0 asks h.O's B for a position for the track type in second and reads it as
                // a Long.
                val loadingStartPositionUs =
                    ((liveEdgeOffsetUs.h.O as t9.f_2).B(second as s9.c_2) as Number).toLong()
                // The result is true only when that position is more than 100 past h.s(): with s()
                // at 1000, 1100 gives false and 1101 gives true.
                loadingStartPositionUs > liveEdgeOffsetUs.h.s() + 100L
            }

            1 -> {
                // Kind 1 builds a new Dh.V_2 from the alias constructor in first and the
                // underlying constructor in second, reusing the underlying's annotations and kind
                // and the alias descriptor's e() as source.
                val typeAliasConstructor = first as Dh.V_2
                val underlyingConstructor = second as Dh.l
                val typeAliasDescriptor = typeAliasConstructor.n0
                val annotations = (underlyingConstructor as Bh.b_2).annotations
                val underlyingDescriptor = underlyingConstructor as Dh.y_2
                val constructorKind = underlyingDescriptor.n()
                val source = (typeAliasDescriptor as Dh.q_2).e()
                val constructor = Dh.V_2(
                    typeAliasConstructor.m0,
                    typeAliasConstructor.n0,
                    underlyingConstructor,
                    typeAliasConstructor,
                    annotations,
                    constructorKind,
                    source,
                )
                // No substitutor is made when Z0() is null, and the branch then returns null
                // instead of the new constructor.
                val substitutor =
                    if (typeAliasDescriptor.Z0() == null) null else qi.U_2.d(typeAliasDescriptor.a1())
                if (substitutor == null) {
                    null
                } else {
                    // The dispatch receiver, if there is one, and every context receiver are
                    // rewritten through the substitutor before e1 fills in the new constructor.
                    val dispatchReceiver = underlyingDescriptor.S?.d(substitutor)
                    val contextReceivers = underlyingDescriptor.f0().map { it.d(substitutor) }
                    // P!! throws NullPointerException when the alias constructor has no P.
                    constructor.e1(
                        null,
                        dispatchReceiver,
                        contextReceivers,
                        typeAliasDescriptor.q(),
                        typeAliasConstructor.Q(),
                        typeAliasConstructor.P!!,
                        1,
                        typeAliasDescriptor.N,
                    )
                    constructor
                }
            }

            2 -> {
                // Kind 2 resolves a map: with no updaters the stored c is used as it is, otherwise
                // a builder seeded with a runs every updater, in list order, against one shared
                // scope.
                val updatedMap = first as F.w_2?
                var map: G0.g_2? = null
                if (updatedMap != null) {
                    val updaters = updatedMap.d
                    if (updaters.isEmpty()) {
                        map = updatedMap.c
                    } else {
                        val builder = G0.d_2()
                        builder.b(updatedMap.a)
                        val scope = F.p_2(builder)
                        for (i in 0 until updaters.size) {
                            updaters[i].invoke(scope)
                        }
                        map = builder.c()
                    }
                    // The result is stored back in c, which is what the no-updater path returns on
                    // a later call.
                    updatedMap.c = map
                }
                // When first is null, or the resolved map is null, second is returned instead.
                map ?: (second as G0.g_2)
            }

            3 -> {
                // Kind 3 acts only when the action is a G0.l; its a is parsed as a URI and opened
                // with a VIEW intent through the context's a.
                val action = (first as G0.e_2).a as G0.m_2
                val context = second as x0.P_2
                if (action is G0.l) {
                    try {
                        val uri = action.a
                        try {
                            context.a.startActivity(
                                Intent(
                                    "android.intent.action.VIEW",
                                    Uri.parse(uri),
                                )
                            )
                        } catch (e: ActivityNotFoundException) {
                            // A missing handler activity is rethrown as IllegalArgumentException
                            // carrying the uri, and the outer catch swallows it, so the branch
                            // returns Unit either way.
                            val message = pf.l.k('.', "Can't open ", uri)

                            throw IllegalArgumentException(message, e)
                        }
                    } catch (e: IllegalArgumentException) {
                        // links that cannot be opened are ignored
                    }
                }
                Unit
            }

            4 -> {
                val logger = first as ze.k
                val config = second as Fe.g_2
                // Kind 4 copies config.e into a list so that its size can choose the exporter.
                val externalLogExporters = ArrayList<Eg.a_2>()
                for (exporter in config.e) {
                    externalLogExporters.add(exporter)
                }
                // With no exporters Eg.c_2.J is used, with exactly one that exporter is used
                // directly, and with two or more they are wrapped together in an Eg.b_2.
                val exporter: Eg.a_2 =
                    if (externalLogExporters.isEmpty()) {
                        Eg.c_2.J
                    } else if (externalLogExporters.size == 1) {
                        externalLogExporters[0]
                    } else {
                        Eg.b_2(externalLogExporters.toTypedArray())
                    }
                ze.b_2(ze.a_2(logger, exporter, config.g))
            }

            5 -> {
                // Kind 5 makes the same zero, one or many choice for the span exporters in
                // config.d, then builds a processor with config.g and wraps it together with
                // config.c.value.
                val tracer = first as Re.u_2
                val config = second as Fe.g_2
                val externalSpanExporters = ArrayList<Pg.c_2>()
                for (exporter in config.d) {
                    externalSpanExporters.add(exporter)
                }
                val exporter: Pg.c_2 =
                    if (externalSpanExporters.isEmpty()) {
                        Pg.b_2.J
                    } else if (externalSpanExporters.size == 1) {
                        externalSpanExporters[0]
                    } else {
                        Pg.a_2(externalSpanExporters.toTypedArray())
                    }
                val processor = Re.f_2(tracer, exporter, config.g)
                Re.i_2(processor, config.c.value)
            }

            6 -> {
                // Kind 6 is a range check that gives false only when an end page id exists and
                // either id is missing from the page list or the start comes after the end; a null
                // start, null state or null end all give true.
                val startPageId = first as String?
                if (startPageId == null) {
                    true
                } else {
                    val stateFlow =
                        (second as com.google.crypto.tink.internal.q_2).L as Kb.t_2?
                    val pageIndexValue = stateFlow?.a?.value as Kb.z_2?
                    if (pageIndexValue != null) {
                        val pageIds = pageIndexValue.e
                        val endPageId = pageIndexValue.x()
                        if (endPageId == null) {
                            true
                        } else {
                            val endIndex = pageIds.indexOf(endPageId)
                            val startIndex = pageIds.indexOf(startPageId)
                            // Example: with pages [a, b, c], start b and end c give indexes 1 and
                            // 2, so true; start c and end b give 2 and 1, so false; an unknown
                            // start gives -1, so false.
                            endIndex >= 0 && startIndex >= 0 && startIndex <= endIndex
                        }
                    } else {
                        true
                    }
                }
            }

            // Kinds 7 and 8 hand the InputStream or the captured network call in second to
            // first.a's c or d and return whatever that call returns.
            7 -> {
                (first as Ke.a_2).a.c(second as InputStream)
            }

            8 -> {
                (first as Ke.a_2).a.d(second as NetworkCapturedCall)
            }

            9 -> {
                ((first as Eb.f_2).K as Mh.a_2).o.j().i((second as Kh.b_2).a).o()
            }

            // Kinds 10, 23, 24, 26, 27 and 28 only build log text; wherever the cast is nullable,
            // a null value is printed as null.
            10 -> {
                "Result ${first as Mc.h_2?} for request ${second as Mc.e_2?}"
            }

            // Kinds 11 and 12 differ only in where the annotations come from (second's annotations
            // for 11, second itself for 12); both force the Lazy in N and pass its value with the
            // annotations to K's q.b.
            11 -> {
                val context = first as Eb.f_2
                val annotations = (second as Ah.f_2).annotations
                (context.K as Mh.a_2).q.b((context.N as Lazy<*>).value as Jh.u_2, annotations)
            }

            12 -> {
                val context = first as Eb.f_2
                val annotations = second as Bh.i_2
                (context.K as Mh.a_2).q.b((context.N as Lazy<*>).value as Jh.u_2, annotations)
            }

            13 -> {
                Nh.s((first as Mh.d_2).a, second as Gh.x_2)
            }

            14 -> {
                val finder = ((first as Eb.f_2).K as Mh.a_2).b
                val packageFqName = (second as Nh.x_2).o.N
                null
            }

            15 -> {
                // Kind 15 names the page when first holds an index, otherwise the pager's a, taken
                // from the current value of second's state and closed with a quote.
                val currentIndex = first as Int?
                if (currentIndex != null) {
                    "Cleared all automated actions! For page: '$currentIndex'"
                } else {
                    Lh.f_2.k(
                        StringBuilder("Cleared all automated actions! For pager: '"),
                        ((second as Ob.I0_2).l.a.value as Kb.z_2).a,
                        '\'',
                    )
                }
            }

            16 -> {
                val parent = first as ah.h_2
                val event = second as bg.e_2
                xe.d_2.Y(Ei.b0_2.J, parent, false, Ob.o_2(event, null, 12)).K
            }

            17 -> {
                (first as p.r_2).removeTextChangedListener(second as Tb.u_2)
                Unit
            }

            18 -> {
                // Kind 18 creates a full-size view from Vb.l with the model's id, adjusted bounds
                // and no padding.
                val parentView = first as Ub.q_2
                val model = second as Ob.c0_2
                val imageView = Vb.l(parentView.context)
                imageView.id = model.m
                imageView.layoutParams =
                    android.widget.FrameLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    )
                imageView.adjustViewBounds = true
                imageView.setPadding(0, 0, 0, 0)
                // The url is resolved with the new view's context, and loading into the view is
                // started only when the model yields one.
                val url = model.b(imageView.context)
                if (url != null) {
                    Tb.j_2.a(url, Ob.U0_2(imageView, 22))
                }
                imageView
            }

            19 -> {
                // Kind 19 builds a p.r_2 that scrolls its text, has no background, clips to its
                // outline and takes the model's id.
                val item_id = first as Ub.a0_2
                val model = second as Ob.h1_2

                p.r_2(item_id.context, null, 0).apply {
                    movementMethod = ScrollingMovementMethod()
                    background = null
                    clipToOutline = true
                    id = model.n
                }
            }

            20 -> {
                // Kind 20 removes second from the e collection of first's registry.
                val registry = (first as Yb.D_2).e
                registry.e.remove(second as Rc.c_2)
                Unit
            }

            21 -> {
                val transitionEffect = first as androidx.fragment.app.n_2
                // Kind 21 logs at verbose level only when K(2) allows it; q!! then throws if the
                // effect has no q before f.d is called with an m_2 built from the effect and the
                // ViewGroup in second.
                if (androidx.fragment.app.f0_2.K(2)) {
                    Log.v("FragmentManager", "Animating to start")
                }
                transitionEffect.f.d(
                    transitionEffect.q!!,
                    androidx.fragment.app.m_2(transitionEffect, second as ViewGroup),
                )
                Unit
            }

            22 -> {
                (first as c0.b_2).Z_3.invoke(second as c0.c_2)
                Unit
            }

            23 -> {
                "Executing result ${(first as cc.x0_2).a.J} ${second as cc.D0_2?}"
            }

            24 -> {
                "Preparing schedule ${first as cc.q0_2?} result: ${second as cc.J0_2?}"
            }

            25 -> {
                // Kind 25 places second's J between the prefix text and the closing text through
                // Pb.E_2.k.
                Pb.E_2.k(
                    StringBuilder("\u26a0\ufe0f Message did not pass validation: ")
                        .append((first as Yb.i_2).J.J)
                        .append(" - skipping("),
                    (second as Yb.l).J,
                    ").",
                )
            }

            26 -> {
                "Deferred result ${(first as Yb.l).J} ${second as pc.n_2?}"
            }

            27 -> {
                "Permission ${first as cd.a_2?} request result: ${second as cd.f_2?}"
            }

            28 -> {
                "Permission ${first as cd.a_2?} request result: ${second as cd.e_2?}"
            }

            else -> {
                val arrayPosDecoders = first as Wb.d_2
                arrayPosDecoders.d(second as Qb.b_2)
                Unit
            }
        }
    }
}
