/*
 * A resumable coroutine body that collects one of two state sources of a LinkCompanion. Variant 0
 * collects stateHolder.stateFlow with StateCollectorLambda variant 0. Variant 1 collects
 * progressState with StateCollectorLambda variant 1. In both cases, returning from collection
 * without suspending leads to a throw. create makes a copy bound to a new completion. invoke runs
 * the copy's first step and reports suspension whatever that step returned.
 */
package app.background

class ProgressStateCollector(
    val owner: LinkCompanion,
    completion: ah.c_2?,
    val variant: Int
) : ch.i_2(2, completion), kh.n_2 {

    var label: Int = 0

    override fun create(value: Any?, completion: ah.c_2?): ah.c_2 {
        return when (variant) {
            // A variant-0 object copies as variant 0; every other value copies as variant 1.
            0 -> ProgressStateCollector(owner, completion, 0)
            else -> ProgressStateCollector(owner, completion, 1)
        }
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        val coroutineScope = scope as Ei.B_2
        val continuation = completion as ah.c_2
        return when (variant) {
            0 -> {
                (create(coroutineScope, continuation) as ProgressStateCollector).invokeSuspend(Vg.B_2.a)
                bh.a_2.COROUTINE_SUSPENDED
            }

            else -> {
                (create(coroutineScope, continuation) as ProgressStateCollector).invokeSuspend(Vg.B_2.a)
                bh.a_2.COROUTINE_SUSPENDED
            }
        }
    }

    override fun invokeSuspend(p0: Any?): Any? {
        when (variant) {
            0 -> {
                val coroutineSuspended = bh.a_2.COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        app.util2.G_2.t(p0)
                        val companion = owner
                        val state = companion.stateHolder.stateFlow
                        val launchStateCollector = StateCollectorLambda(companion, 0)
                        // Setting label first means a resume enters branch 1 and reaches the throw
                        // below rather than collecting twice.
                        this.label = 1

                        // collect is terminal

                        if (state.J.a(launchStateCollector, this) === coroutineSuspended) {
                            return coroutineSuspended
                        }
                    }
                    // Branch 1 is the resume path after collection suspended; any other label
                    // means resume was called before invoke, and that throws.
                    1 -> app.util2.G_2.t(p0)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                throw B0.e_2(7)
            }
            else -> {
                val coroutineSuspended = bh.a_2.COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        app.util2.G_2.t(p0)
                        val companion = owner
                        val state = companion.progressState
                        val launchStateCollector = StateCollectorLambda(companion, 1)
                        this.label = 1

                        // collect is terminal

                        if (state.J.a(launchStateCollector, this) === coroutineSuspended) {
                            return coroutineSuspended
                        }
                    }
                    1 -> app.util2.G_2.t(p0)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                throw B0.e_2(7)
            }
        }
    }
}
