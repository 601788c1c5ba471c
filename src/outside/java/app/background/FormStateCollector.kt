/*
 * A resumable coroutine body that collects one FormFieldComponent's view-change flow and feeds
 * each item to a FormInputCollector. Variant 0 collects flow.J with FormInputCollector variant 1;
 * if that collection ever returns without suspending, it throws. Variant 1 wraps
 * FormInputCollector variant 2 in a FilteringCollector, collects flow directly and returns Unit
 * when done. create copies the object for a new completion, and invoke runs the copy's first step.
 */
package app.background

import app.collect.FilteringCollector

class FormStateCollector(
    val flow: Hi.b0_2,
    val component: FormFieldComponent,
    completion: ah.c_2?,
    val variant: Int
) : ch.i_2(2, completion), kh.n_2 {

    var label: Int = 0

    /**
     * Any nonzero variant yields a variant-1 copy; for example, a variant of 5 becomes 1 here.
     */
    override fun create(value: Any?, completion: ah.c_2?): ah.c_2 {
        return when (variant) {
            0 -> FormStateCollector(flow, component, completion, 0)
            else -> FormStateCollector(flow, component, completion, 1)
        }
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        val coroutineScope = scope as Ei.B_2
        val continuation = completion as ah.c_2
        return when (variant) {
            0 -> {
                (create(coroutineScope, continuation) as FormStateCollector).invokeSuspend(Vg.B_2.a)
                // Variant 0 discards the first step's result and always reports suspension;
                // variant 1 returns that result.
                bh.a_2.COROUTINE_SUSPENDED
            }

            else -> (create(coroutineScope, continuation) as FormStateCollector).invokeSuspend(Vg.B_2.a)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (variant) {
            0 -> {
                val coroutineSuspended = bh.a_2.COROUTINE_SUSPENDED
                when (this.label) {
                    0 ->   {
                        app.util2.G_2.t(result)
                        val action = FormInputCollector(component, 1)
                        // The label is set to 1 before collecting, so a resume after suspension
                        // takes branch 1 instead of collecting again.
                        this.label = 1
                        if ((flow.J as Hi.h_2).a(action, this) === coroutineSuspended) {
                            return coroutineSuspended
                        }
                    }

                    1 -> app.util2.G_2.t(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // collect is terminal
                throw B0.e_2(7)
            }

            else -> {
                val coroutineSuspended = bh.a_2.COROUTINE_SUSPENDED
                val unit = Vg.B_2.a
                when (this.label) {
                    0 ->   {
                        app.util2.G_2.t(result)
                        val action = FormInputCollector(component, 2)
                        this.label = 1
                        val valueRef = kotlin.jvm.internal.v_2()
                        // A fresh kotlin.jvm.internal.v_2 is made on each run, so no value carries
                        // over between runs.
                        val collector = FilteringCollector(valueRef, action, 2)
                        val flowResult = flow.a(collector, this)
                        if (flowResult === coroutineSuspended) {
                            return coroutineSuspended
                        }
                    }

                    1 -> app.util2.G_2.t(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return unit
            }
        }
    }
}
