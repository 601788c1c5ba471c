/*
 * A resumable coroutine body that collects a FormFieldComponent's radio view-change flow into a
 * RadioInputCollector wrapped in a CollectorTransform. Variant 0 collects flow.J with transform 17
 * around collector variant 1. Variant 1 first wraps the flow in FlowTransform(flow, 1) and uses
 * transform 18 around collector variant 2. Unlike the other collectors here, both variants return
 * Unit when collection finishes, and invoke passes the first step's result straight back.
 */
package app.background

import app.flow.CollectorTransform
import app.flow.FlowTransform

class RadioStateCollector(
    val flow: Hi.b0_2,
    val component: FormFieldComponent,
    completion: ah.c_2?,
    val variant: Int
) : ch.i_2(2, completion), kh.n_2 {

    var label: Int = 0

    override fun create(value: Any?, completion: ah.c_2?): ah.c_2 {
        return when (variant) {
            // Nonzero variants all become 1 in the copy.
            0 -> RadioStateCollector(flow, component, completion, 0)
            else -> RadioStateCollector(flow, component, completion, 1)
        }
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        val coroutineScope = scope as Ei.B_2
        val continuation = completion as ah.c_2
        return when (variant) {
            0 -> (create(coroutineScope, continuation) as RadioStateCollector).invokeSuspend(Vg.B_2.a)
            else -> (create(coroutineScope, continuation) as RadioStateCollector).invokeSuspend(Vg.B_2.a)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        return when (variant) {
            0 -> {
                val coroutineSuspended = bh.a_2.COROUTINE_SUSPENDED
                val unit = Vg.B_2.a
                when (this.label) {
                    0 -> {
                        app.util2.G_2.t(result)
                        val action = RadioInputCollector(component, 1)
                        // Label 1 marks that collection has begun, so a resume skips straight to
                        // returning Unit.
                        this.label = 1
                        val collector = CollectorTransform(action, 17)
                        if ((flow.J as Hi.h_2).a(collector, this) === coroutineSuspended) {
                            return coroutineSuspended
                        }
                    }

                    1 -> app.util2.G_2.t(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                unit
            }

            else -> {
                val coroutineSuspended = bh.a_2.COROUTINE_SUSPENDED
                val unit = Vg.B_2.a
                when (this.label) {
                    0 -> {
                        app.util2.G_2.t(result)
                        // Only variant 1 transforms the flow before collecting; variant 0 reads
                        // flow.J directly.
                        val flow1 = FlowTransform(
                            flow,
                            1
                        )
                        val action = RadioInputCollector(component, 2)
                        this.label = 1
                        if (flow1.a(CollectorTransform(action, 18), this) === coroutineSuspended) {
                            return coroutineSuspended
                        }
                    }
                    1 -> app.util2.G_2.t(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                unit
            }
        }
    }
}
