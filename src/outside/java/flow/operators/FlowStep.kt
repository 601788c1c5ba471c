/*
 * Implements the per-value side of the FlowCombinator operators: each emit runs one of ten
 * behaviours, picked by caseId, on the untyped fields. Depending on the case, those fields hold
 * the downstream collector, shared mutable Refs, callbacks or configuration. Any state kept across
 * emissions lives in Refs or sets supplied by the creator, not in FlowStep itself. A creator can
 * therefore read or seed that state, and repeated collection through the same Ref continues from
 * the previous state.
 */
package flow.operators

import app.attr.NameKey
import app.attr.NamedValues
import app.background.ChangeSink
import app.bridge.ForwardingCollector
import app.bridge.PipelineLambda
import app.listing.ListProcessor
import app.paging.ElementCursor
import app.paging.RecordState
import app.paging.RuleEntry
import app.stream.FlowFactory
import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.job

// Collector whose behaviour is selected by caseId.
class FlowStep(
    @JvmField val collector: Any?,
    @JvmField val source: Any?,
    @JvmField val transform: Any?,
    @JvmField val caseId: Int,
) : FlowCollector<Any?> {

    /**
     * Reorders arguments so that source and transform come first; FlowCombinator kind 1 uses this
     * with caseId 4.
     */
    constructor(source: Any?, transform: Serializable?, collector: FlowCollector<*>, caseId: Int) :
        this(collector, source, transform, caseId)

    /**
     * The done flag starts with the caller's value; if it is already true, every value passes
     * straight through.
     */
    constructor(done: Ref.BooleanRef, collector: FlowCollector<*>, predicate: suspend (Any?) -> Boolean) :
        this(collector, done, predicate, 2)

    /**
     * Here the collector field holds the previous-result flag rather than a collector.
     */
    constructor(prev: Ref.BooleanRef, sink: ChangeSink, onChange: suspend (Boolean) -> Unit) :
        this(prev, sink, onChange, 6)

    constructor(collector: FlowCollector<*>, context: CoroutineContext) :
        this(context, Ji.a_2.m(context), Hi.o_2(collector, null, 1), 5)

    override suspend fun emit(value: Any?) {
        when (caseId) {
            0 -> {
                val ext = (value as NamedValues).get(source as NameKey)
                val remapped = (transform as ValueSpec).defaultValue
                val result = ExperienceDispatcher.resolve(ext, remapped) as Double?
                (collector as FlowCollector<Any?>).emit(result)
            }

            1 -> {
                val keyFn = source as Hi.f_2
                val state = transform as Ref.ObjectRef<Any?>
                // A value is emitted and stored when the stored element is identical to Ii.c_2.b,
                // or when keyFn.K returns false for the stored and new values; otherwise it is
                // dropped.
                if (state.element === Ii.c_2.b
                    || !(keyFn.K.invoke(state.element, value) as Boolean)
                ) {
                    state.element = value
                    (collector as FlowCollector<Any?>).emit(value)
                }
            }

            2 -> {
                val done = source as Ref.BooleanRef
                if (done.element) {
                    (collector as FlowCollector<Any?>).emit(value)
                } else {
                    val pred = transform as suspend (Any?) -> Boolean
                    // Values are dropped while pred returns true; the first value for which it
                    // returns false is emitted and sets done, so later values skip pred entirely.
                    if (!pred(value)) {
                        done.element = true
                        (collector as FlowCollector<Any?>).emit(value)
                    }
                }
            }

            3 -> {
                val sharedRef = collector as Ref.ObjectRef<MutableStateFlow<Any?>?>
                val existing = sharedRef.element
                // Later values only update the existing state flow, which keeps only the latest
                // value and skips values equal to the current one.
                if (existing != null) {
                    existing.value = value
                } else {
                    val scope = source as CoroutineScope
                    val emitter = transform as CompletableDeferred<Any?>
                    val cold = MutableStateFlow(value)
                    // fails when the scope's context has no Job
                    scope.coroutineContext.job
                    emitter.complete(Hi.c0_2(cold))
                    sharedRef.element = cold
                }
            }

            4 -> {
                val acc = source as Ref.ObjectRef<Any?>
                val pipeline = transform as PipelineLambda
                // The new accumulator replaces the old one before it is emitted, so the next value
                // folds onto it.
                acc.element = pipeline.fold(acc.element, value)
                (collector as FlowCollector<Any?>).emit((source as Ref.ObjectRef<Any?>).element)
            }

            5 -> {
                val context = collector as CoroutineContext
                val emitRef = transform as Hi.o_2
                Ii.c_2.c(context, value, source, emitRef)
            }

            6 -> {
                val cursor = value as ElementCursor
                val risk = cursor.elements.get(cursor.position) as String?
                val prev = collector as Ref.BooleanRef
                val oldValue = prev.element
                // The result compares the cursor's current element with the sink's selected key.
                val newValue = risk == (source as ChangeSink).selected.key
                prev.element = newValue
                // The callback fires only on a change: with prev false, a matching element invokes
                // onChange(true), and a second matching element invokes nothing.
                if (oldValue != newValue) {
                    (transform as suspend (Boolean) -> Unit).invoke(newValue)
                }
            }

            7 -> {
                val cursor = value as RecordState
                val rules = collector as List<RuleEntry>
                val active = source as java.util.LinkedHashSet<String>
                val sink = transform as ChangeSink

                // Rules are checked in list order, exit before enter. A rule whose exit and enter
                // conditions both match the same record is removed and then re-added, so its event
                // is recorded again.
                for (rule in rules) {
                    val id = rule.id
                    if (active.contains(id) && rule.exitWhen.matches(cursor)) {
                        active.remove(id)
                    }
                    if (!active.contains(id) && rule.enterWhen.matches(cursor)) {
                        active.add(id)
                        // Only entering a rule records its event; leaving it records nothing.
                        sink.record(null, rule.event.name)
                    }
                }
            }

            8 -> {
                val factory = source as FlowFactory
                val state = transform as Ref.ObjectRef<Any?>
                val inner = factory.create(state.element, value)
                // The inner flow is collected in full before this emit returns, so upstream waits
                // for each inner flow. The same state Ref goes to the forwarding collector, which
                // lets the next create call see what it stored.
                inner.collect(
                    ForwardingCollector(
                        transform as Ref.ObjectRef<Any?>,
                        collector as FlowCollector<Any?>,
                    ),
                )
            }

            else -> {
                val downstream = collector as FlowCollector<Any?>
                val processor = source as ListProcessor
                val items = transform as List<Any?>
                // The incoming value is unused; every emission reloads the same items.
                downstream.emit(processor.load(items))
            }
        }
    }
}
