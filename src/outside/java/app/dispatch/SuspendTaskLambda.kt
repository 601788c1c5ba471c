/*
 * Carries nine coroutine bodies in one SuspendLambda of arity 2, chosen by caseIndex and run
 * against capturedArg. A call through invoke builds a fresh instance via create with the same
 * captured argument and index, then runs invokeSuspend on it with a successful Unit result. Every
 * body calls result.getOrThrow() before its main work, so a failure handed in is rethrown. The
 * bodies copy subscriber items, answer a prompt as REQUIRED, run a check, pass entries with
 * EntryPredicate to Wg.u_2.Z, start a refresh job, dismiss, call a function or clear stored data.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.dispatch

import holders.SubscriberHolder
import prompts.PromptRequest
import requirements.Requirement
import requirements.RequirementCheck
import state.EntryPredicate
import state.EntryStore
import state.RefreshController
import state.RefreshLambda
import subscribers.RequirementCallback
import subscribers.TaggedSubscriber
import java.util.concurrent.Callable
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

// Suspend-lambda bodies sharing one class; caseIndex picks the body run for capturedArg.
class SuspendTaskLambda(val capturedArg: Any?, completion: Continuation<Any?>?, val caseIndex: Int) : SuspendLambda(2, completion),
    (Any?, Any?) -> Any? {
    /**
     * value is ignored; the new instance takes the completion and reuses capturedArg and
     * caseIndex, and each branch's cast makes a wrong captured type fail here with
     * ClassCastException.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when(caseIndex) {
            0 -> SuspendTaskLambda(capturedArg as Callable<*>, completion as Continuation<Any?>, 0)
            1 -> SuspendTaskLambda(capturedArg as SubscriberHolder, completion as Continuation<Any?>, 1)
            2 -> SuspendTaskLambda(capturedArg as PromptRequest, completion as Continuation<Any?>, 2)
            3 -> SuspendTaskLambda(capturedArg as RequirementCheck, completion as Continuation<Any?>, 3)
            4 -> SuspendTaskLambda(capturedArg as EntryStore, completion as Continuation<Any?>, 4)
            5 -> SuspendTaskLambda(capturedArg as RefreshController, completion as Continuation<Any?>, 5)
            6 -> SuspendTaskLambda(capturedArg as j.f_2, completion as Continuation<Any?>, 6)
            7 -> SuspendTaskLambda(capturedArg as () -> Any?, completion as Continuation<Any?>, 7)
            else -> SuspendTaskLambda(capturedArg as app.async.M_2, completion as Continuation<Any?>, 8)
        } as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when(caseIndex) {
            // p1 is cast only to check its type per case (Ei.B_2, Hi.i_2 or Unit); its value never
            // reaches the body, which sees only capturedArg.
            0 -> (create(p1 as Ei.B_2, p2 as Continuation<*>) as SuspendTaskLambda).invokeSuspend(Result.success(Unit))
            1 -> (create(p1 as Ei.B_2, p2 as Continuation<*>) as SuspendTaskLambda).invokeSuspend(Result.success(Unit))
            2 -> (create(p1 as Ei.B_2, p2 as Continuation<*>) as SuspendTaskLambda).invokeSuspend(Result.success(Unit))
            3 -> (create(p1 as Ei.B_2, p2 as Continuation<*>) as SuspendTaskLambda).invokeSuspend(Result.success(Unit))
            4 -> (create(p1 as Ei.B_2, p2 as Continuation<*>) as SuspendTaskLambda).invokeSuspend(Result.success(Unit))
            5 -> (create(p1 as Hi.i_2, p2 as Continuation<*>) as SuspendTaskLambda).invokeSuspend(Result.success(Unit))
            6 -> (create(p1 as Unit, p2 as Continuation<*>) as SuspendTaskLambda).invokeSuspend(Result.success(Unit))
            7 -> (create(p1 as Ei.B_2, p2 as Continuation<*>) as SuspendTaskLambda).invokeSuspend(Result.success(Unit))
            else -> (create(p1 as Ei.B_2, p2 as Continuation<*>) as SuspendTaskLambda).invokeSuspend(Result.success(Unit))
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when(caseIndex) {
            0 -> {
                result.getOrThrow()
                return (capturedArg as Callable<*>).call()
            }
            1 -> {
                result.getOrThrow()
                val callback = (capturedArg as SubscriberHolder).subscriber as TaggedSubscriber?
                if (callback != null) {
                    val subscriptionLock = callback.owner.panel
                    val lock = subscriptionLock.adapter
                    val updatedList = subscriptionLock.source.items
                    val storedList = lock.items as java.util.ArrayList<Any?>
                    // Copy the new items over and refresh only when they changed
                    if (storedList != updatedList) {
                        storedList.clear()
                        storedList.addAll(updatedList as Collection<Any?>)
                        lock.observable.notifyChanged()
                    }
                }
            }
            2 -> {
                result.getOrThrow()
                ((capturedArg as PromptRequest).callback as RequirementCallback).invoke(Requirement.REQUIRED)
            }
            3 -> {
                result.getOrThrow()
                (capturedArg as RequirementCheck).check()
            }
            4 -> {
                result.getOrThrow()
                Wg.u_2.Z((capturedArg as EntryStore).entries, EntryPredicate.INSTANCE)
            }
            5 -> {
                result.getOrThrow()
                val controller = capturedArg as RefreshController
                val job = controller.job
                // Start a new refresh unless one is still running
                if (job == null || !job.a()) {
                    // The launched job is kept on controller.job, which the check above reads on
                    // the next run.
                    controller.job = Ei.E_2.A(controller.scope, null, RefreshLambda(controller, null, 0), 3)
                }
            }
            6 -> {
                result.getOrThrow()
                (capturedArg as j.f_2).dismiss()
            }
            7 -> {
                result.getOrThrow()
                (capturedArg as () -> Any?).invoke()
            }
            else -> {
                // capturedArg is cast before getOrThrow, so a wrong type fails even when the
                // incoming result is a failure.
                val pausaService = capturedArg as app.async.M_2
                result.getOrThrow()
                try {
                    // Steps run in order: the config call with workspaceId, the preferences clear,
                    // then the database clear; an exception at any step skips the later ones and
                    // leaves earlier ones done.
                    val dbManager = pausaService.fetchingConfigProvider
                    val configFetcher = dbManager.c
                    val workspaceId = dbManager.b
                    configFetcher.b.b(null, workspaceId)
                    val prefs = pausaService.repository
                    val editor = prefs.b().edit()
                    editor.clear().apply()
                    pausaService.database.clearAll()
                }
                catch (e: Exception) {
                    // Failures are logged and returned as a Result value rather than thrown, so
                    // the coroutine completes normally with Result.failure.
                    pausaService.x().a("Error clearing persistent data", e)
                    return Result.failure<Unit>(e)
                }
                return Result.success(Unit)
            }
        }
        // Cases 1 through 7 reach here and complete with Unit.
        return Unit
    }
}
