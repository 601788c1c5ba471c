/*
 * Runs script operations for a WorkspaceScript, selected by type. Type 0 pushes a script to the
 * provider's subject. Type 1 persists a script only when it differs from the cached one. Type 2
 * loads a script with default network error handling. Type 3 reloads it on an interval. Any other
 * type returns the cached script, or an empty Maybe.
 */
package app.engine

import app.callback.ApiCallback
import app.option.EmptyOptional
import app.option.LookupFound
import app.util.toOptional
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class ScriptFunction(
    val owner: WorkspaceScript,
    val type: Int,
) : ApiCallback {
    override fun invoke(p0: Any?): Any? =
        when (type) {
            0 -> owner.scriptProvider.scriptSubject.onNext(p0 as String)
            // The cached value is kept only when it equals the incoming script. The cached copy
            // was trimmed when it was loaded, but the incoming one is not trimmed here.
            1 ->
                (p0 as String).let { script ->
                    val existingScript =
                        when (val state = owner.state) {
                            is EmptyOptional -> state
                            is LookupFound -> if (state.value == script) LookupFound(state.value) else EmptyOptional
                        }
                    // Only a changed script is stored
                    if (existingScript is EmptyOptional) {
                        // The repository is written before the in-memory state, so both hold the
                        // new script afterwards.
                        owner.repository.store(script)
                        owner.state = script.toOptional()
                    }
                }
            // The tick value is ignored, and every tick triggers a fresh network load.
            2 ->
                (p0 as Long).let {
                    val script =
                        owner.loadScript()
                            .compose(owner.networkErrorHandler.defaultErrorHandling())

                    io.reactivex.internal.operators.maybe.e_2(
                        io.reactivex.internal.operators.maybe.b_2(script, 1),
                    )
                }
            // For example, with 60 seconds and no cached script, loads happen at 0, 60 and 120
            // seconds. With a cached script, they happen at 60 and 120 seconds.
            3 ->
                (p0 as Long).let { timeInSeconds ->
                    // Without a stored script the first load happens immediately
                    val interval =
                        when (owner.state) {
                            is EmptyOptional ->
                                Observable.interval(
                                    0L,
                                    timeInSeconds,
                                    TimeUnit.SECONDS,
                                )
                            is LookupFound ->
                                Observable.interval(timeInSeconds, TimeUnit.SECONDS)
                        }
                    val loadScript = ScriptFunction(owner, 2)
                    // switchMapMaybe disposes a load that is still running when the next tick
                    // arrives.
                    interval.switchMapMaybe { loadScript.invoke(it) as MaybeSource<String> }
                }
            else ->
                when (val state = owner.state) {
                    is EmptyOptional -> Maybe.empty<String>()
                    is LookupFound -> Maybe.just(state.value)
                }
        }
}
