/*
 * Adapts an upstream flow in one of several ways chosen by kind: reading a named value, folding
 * into an accumulator, combining with a second flow, reloading a list, or applying a comparator.
 * collect never transforms values itself; it wraps the downstream collector in a FlowStep or
 * ComparatorCollector, which does the per-value work as upstream emits. The untyped fields initial
 * and extra are cast per kind, so a FlowCombinator must be built with values that match its kind,
 * or collect fails with ClassCastException.
 */
package flow.operators

import app.attr.NameKey
import app.bridge.PipelineLambda
import app.events.EntryExitAggregations
import app.listing.ListProcessor
import app.sorting.ComparatorCollector
import app.source.ListingFlow
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlowCombinator(
    @JvmField val upstream: Flow<Any?>,
    @JvmField val initial: Any?,
    @JvmField val extra: Any?,
    @JvmField val kind: Int,
) : Flow<Any?> {

    /**
     * Fixes kind to 1, so this instance always behaves as a running fold seeded with the given
     * aggregations.
     */
    constructor(initial: EntryExitAggregations, upstream: Flow<Any?>, operation: PipelineLambda) :
        this(upstream, initial, operation, 1)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                val mapped = FlowStep(
                    collector,
                    initial as NameKey,
                    extra as ValueSpec,
                    0,
                )
                upstream.collect(mapped)
            }

            1 -> {
                // The accumulator is held in a shared Ref so that the FlowStep below can replace
                // it on every upstream value.
                val accRef = Ref.ObjectRef<Any?>()
                accRef.element = initial as EntryExitAggregations
                // The seed is emitted before any upstream value, so downstream sees one more value
                // than upstream produces: seed A with values v1 and v2 gives A, fold(A, v1),
                // fold(fold(A, v1), v2).
                collector.emit(accRef.element)
                val mapGiven = FlowStep(
                    accRef,
                    extra as PipelineLambda,
                    collector,
                    4,
                )
                upstream.collect(mapGiven)
            }

            2 -> {
                // The upstream flow comes first and the flow held in initial second; both are
                // handed on together with the combiner built from extra.
                val chain = arrayOf(upstream, initial as Flow<Any?>)
                val combiner = Hi.J_2(extra as suspend (Any?, Any?) -> Any?, null)
                Ii.c_2.a(collector, Hi.Y_2.J, combiner, chain)
            }

            3 -> {
                // Each upstream emission triggers a fresh processor.load(extra) whose result goes
                // downstream; the upstream value itself is ignored.
                val recovery =
                    FlowStep(
                        collector,
                        initial as ListProcessor,
                        extra as List<Any?>,
                        9,
                    )
                (upstream as ListingFlow).collect(recovery)
            }

            // Mode 0 accepts any upstream, while the else branch requires the upstream to be
            // another FlowCombinator and uses mode 1.
            4 -> upstream.collect(
                ComparatorCollector(
                    collector,
                    initial as Comparator<Any?>,
                    extra as String,
                    0,
                ),
            )

            else ->
                (upstream as FlowCombinator).collect(
                    ComparatorCollector(
                        collector,
                        initial as Comparator<Any?>,
                        extra as String,
                        1,
                    ),
                )
        }
    }
}
