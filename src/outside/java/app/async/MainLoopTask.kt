/*
 * A Callable whose call() runs one of five SDK lifecycle steps, chosen by caseIndex, and returns
 * Unit. Case 0 builds and subscribes the main reactive loop. The other cases are small side-effect
 * steps that ComponentFactory2 and StartupHandler wrap in completables: shutdown, registering
 * listeners, installing callbacks, and clearing callbacks and listeners.
 */
package app.async

import equality.ConfigEquality
import io.reactivex.schedulers.e_2
import java.util.concurrent.Callable
import support.Subscriptions

class MainLoopTask(@JvmField val sdk: WelredorSdk, @JvmField val caseIndex: Int) :
        Callable<Any> {
    override fun call(): Any {
        when (caseIndex) {
            0 -> {
                // This guard sits outside the try, so a second initialisation throws to the caller
                // instead of becoming a fatal-error report.
                if (sdk.disposables.K) throw IllegalStateException("Welredor has already been initialized")
                try {
                    val disposables = sdk.disposables
                    val fetchingConfigProvider = sdk.fetchingConfigProvider
                    val fetchConfig = fetchingConfigProvider.refresh()
                    val configurations = sdk.getConfigProvider().configurations
                    // StartupHandler case 2 turns each configuration emission into an (enabled,
                    // configuration) pair. distinctUntilChanged then drops consecutive pairs that
                    // ConfigEquality judges equal, so an unchanged configuration does not rebuild
                    // the loop.
                    val enabledChecks = configurations.map(RxFunction(StartupHandler(sdk, 2), 7))
                    val distinctChecks = enabledChecks.distinctUntilChanged(
                            RxFunction(ConfigEquality(14), 8) as io.reactivex.functions.d_2<Any?, Any?>
                    )
                    val mainLoop = io.reactivex.b_2.d(
                            fetchConfig,
                            distinctChecks.switchMapCompletable(RxFunction(StartupHandler(sdk, 3), 10))
                    )
                    val errorHandler = RxErrorHandler(sdk)
                    val emptyConsumer = io.reactivex.internal.functions.i_2.d
                    val emptyAction = io.reactivex.internal.functions.i_2.c
                    disposables.a(
                            Subscriptions.subscribe(
                                    io.reactivex.internal.operators.completable.j_2(
                                            mainLoop,
                                            emptyConsumer,
                                            emptyAction,
                                            emptyAction,
                                            errorHandler
                                    ).g(e_2.c),
                                    StartupHandler(sdk, 4),
                                    io.reactivex.rxkotlin.b_2.J
                            )
                    )
                    val sessionManager = sdk.getSessionManager()
                    val sessionCloser = SessionCloser(sdk)
                    // The closer is attached only after the loop has been subscribed. An exception
                    // anywhere above skips this step and ends in handleFatalError.
                    sessionManager.closer = sessionCloser
                } catch (e: Throwable) {
                    sdk.handleFatalError("Unhandled error starting main reactive loop", e)
                }
                return Unit
            }
            1 -> {
                sdk.getSessionManager().close()
                // Sessions are closed before the disposables call, the same order
                // ComponentFactory2 case 0 relies on after cancelling the scope.
                sdk.disposables.b()
            }
            2 -> {
                sdk.registerListeners(
                        (sdk.getRunningDependencies().get() as TrackingLoop).listeners.value
                )
            }
            3 -> {
                sdk.callbacks.update(sdk.getRunningDependencies().get() as TrackingLoop)
            }
            else -> {
                sdk.callbacks.update(null)
                sdk.registerListeners(null)
            }
        }
        return Unit
    }
}
