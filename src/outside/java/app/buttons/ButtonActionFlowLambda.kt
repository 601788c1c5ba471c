/*
 * Gives three suspend entry points for a ButtonOwner's events: one collects owner.events into a
 * SuspendingCollector bound to the calling scope, one emits a single ButtonEvent into
 * owner.events, and one feeds a collector from a pipeline built over the owner, its key and
 * dispatcher.
 */
package app.buttons

import app.bridge.FlowFactory
import app.bridge.SuspendingCollector
import app.dispatch.CoroutineTaskRunner
import app.mapping.MappedFlow
import app.pipeline.FlowStage
import app.util2.ErrorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * The Nothing return type means this ends only by throwing, such as on cancellation.
 */
suspend fun CoroutineScope.runButtonActionsFromScope(owner: ButtonOwner): Nothing {
    owner.events.collect(SuspendingCollector(20, this, owner))
}

suspend fun runButtonActionsFromFlow(event: ButtonEvent, owner: ButtonOwner) {
    owner.events.emit(event)
}

suspend fun runButtonActionsFromCollector(inner: FlowCollector<Any?>, owner: ButtonOwner) {
    // Emit the initial value first, then forward everything from the built pipeline.
    inner.emit(InitialState)
    val source = Hi.d0_2(androidx.lifecycle.N_2(owner, owner.key, null, 7))
    val stage = Hi.w_2(FlowStage(source, 6), CoroutineTaskRunner(owner, null, 12), 3)
    val mapped = Hi.r_2.k(MappedFlow(stage, 2))
    val pipeline = Hi.r_2.s(Hi.w_2(FlowFactory(15, mapped, owner), ErrorLogger(3, null, 1)), owner.dispatcher)
    Hi.r_2.l(pipeline, inner)
}
