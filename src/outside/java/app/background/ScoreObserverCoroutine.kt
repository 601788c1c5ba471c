/*
 * A resumable coroutine body that FormFieldView uses to watch its state. Variant 0, handed over at
 * construction with modelScope, collects the form state's P object cast to Hi.c0_2 with
 * SelectionHandler variant 0. Variant 1, handed over from onViewCreated with viewScope, collects
 * scoreState.stateFlow with SelectionHandler variant 1. Neither is meant to finish: a collection
 * that returns without suspending leads to a throw.
 */
package app.background

class ScoreObserverCoroutine(
    val owner: FormFieldView,
    completion: ah.c_2?,
    val variant: Int
) : ch.i_2(2, completion), kh.n_2 {

    var label: Int = 0

    override fun create(value: Any?, completion: ah.c_2?): ah.c_2 {
        return when (variant) {
            // The copy keeps owner and the new completion; variant 0 stays 0 and all others become
            // 1.
            0 -> ScoreObserverCoroutine(owner, completion, 0)
            else -> ScoreObserverCoroutine(owner, completion, 1)
        }
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        val coroutineScope = scope as Ei.B_2
        val continuation = completion as ah.c_2
        return when (variant) {
            0 -> {
                (create(coroutineScope, continuation) as ScoreObserverCoroutine).invokeSuspend(Vg.B_2.a)
                // Both variants ignore the first step's result and report suspension.
                bh.a_2.COROUTINE_SUSPENDED
            }

            else -> {
                (create(coroutineScope, continuation) as ScoreObserverCoroutine).invokeSuspend(Vg.B_2.a)
                bh.a_2.COROUTINE_SUSPENDED
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (variant) {
            0 -> {
                val coroutineSuspended = bh.a_2.COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        app.util2.G_2.t(result)
                        val formField = owner
                        // formState.P must be a Hi.c0_2 or this cast throws when the coroutine
                        // first runs.
                        val cellWrapper = formField.formState.P as Hi.c0_2
                        val action = SelectionHandler(formField, 0)
                        // Setting label before collecting makes a later resume take branch 1,
                        // which ends at the throw below.
                        this.label = 1
                        if (cellWrapper.J.a(action, this) === coroutineSuspended) {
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
                when (this.label) {
                    0 -> {
                        app.util2.G_2.t(result)
                        val formField = owner
                        // This is the checkbox or score StateHolder, depending on which
                        // FormFieldView constructor ran.
                        val s = formField.scoreState.stateFlow
                        val selectionHandler = SelectionHandler(formField, 1)
                        this.label = 1
                        if (s.J.a(selectionHandler, this) === coroutineSuspended) {
                            return coroutineSuspended
                        }
                    }

                    1 -> app.util2.G_2.t(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // collect is terminal
                throw B0.e_2(7)
            }
        }
    }
}
