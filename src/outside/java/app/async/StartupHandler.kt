/*
 * Acts, depending on caseIndex, as an error handler or as a stage of the main reactive loop built
 * in MainLoopTask case 0. Case 2 turns each SdkConfiguration into a pair of an enabled flag and
 * that configuration. Case 3 turns that pair into the completable that runs the SDK while it is
 * enabled. Cases 0, 1, 4 and the default take a Throwable and report it. Each case casts p1
 * without checking, so a value of the wrong type for the chosen case throws ClassCastException.
 */
package app.async

import app.dispatch8.DispatchAdapter
import android.app.Application
import blocks.SessionBlock
import bridge.RxBridge
import com.welredor.android.TriggersProviderImpl
import com.welredor.android.config.api.model.SdkConfiguration
import com.welredor.android.metrics.SdkState
import combining.CombinedStream
import app.async.ConfigProvider
import config.VersionPatterns
import dao.EventDaoImpl
import dbtasks.TrimTask
import flows.Stream
import flows.StreamStep
import flows.Streams
import functions.Transform
import identity.IdentityStore
import lambdas.SessionLambda
import lifecycle.AppLifecycleWatcher
import messages.FixedMessage
import reporting.ErrorReporterImpl
import scheduling.ImmediateContext
import segments.StreamMapper
import session.SessionAction
import state.StateHolder
import steps.SdkStep
import support.DbUtil
import support.Observables
import zipping.StreamZip

class StartupHandler(@JvmField val sdk: WelredorSdk, @JvmField val caseIndex: Int) : Transform<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                sdk.handleFatalError("Error initialising welredor", p1 as Throwable)
                Unit
            }
            1 -> {
                val e: Throwable = p1 as Throwable
                // Disposing first stops whatever was already subscribed before the fatal error is
                // reported.
                sdk.disposables.dispose()
                sdk.handleFatalError("Unhandled error when starting", e)
                Unit
            }
            2 -> {
                val configuration = p1 as SdkConfiguration
                val platformInfo = sdk.sdkEnabledProvider
                val versionsByPlatform = configuration.b
                // These fixed defaults are kept only on the platform named below, and only when
                // the configuration has no list under that platform's key. Any other platform uses
                // the android list, or androidDefaults if that key is absent.
                var osVersions = listOf("3", "4", "4.5.1")
                val androidDefaults = listOf("4.*", "3.*", "2.*", "1.*")
                if ((platformInfo.platform as String) == "Amazon") {
                    val amazonVersions = versionsByPlatform["amazon"]
                    if (amazonVersions != null) {
                        osVersions = amazonVersions
                    }
                } else {
                    osVersions = versionsByPlatform["android"] ?: androidDefaults
                }
                // The SDK stays enabled unless one of the configured version patterns matches
                val blocked = osVersions.map { VersionPatterns.toPattern(it) }
                        .any { it.matches(platformInfo.osVersion as String) } ||
                        configuration.d.map { VersionPatterns.toPattern(it) }
                                .any { it.matches(platformInfo.sdkVersion as String) } ||
                        configuration.c
                                .filter { VersionPatterns.toPattern(it.key).matches(platformInfo.appVersion as String) }
                                .any { entry ->
                                    entry.value.any {
                                        // A null appBuild is matched as the empty string, so it
                                        // can only be blocked by a pattern that matches an empty
                                        // string.
                                        VersionPatterns.toPattern(it).matches(platformInfo.appBuild as String? ?: "")
                                    }
                                }
                // blocked is true when any of three checks hits: an OS pattern matches osVersion,
                // a configuration.d pattern matches sdkVersion, or a configuration.c entry's key
                // matches appVersion and one of its values matches appBuild. For example, an entry
                // whose key matches the app version and whose list contains a pattern matching the
                // build gives Pair(false, configuration), which case 3 turns into the reset task.
                // The || operator short-circuits, so later lists are not converted once one
                // matches.
                val enabled = !blocked
                Pair(enabled, configuration)
            }
            3 -> {
                val (enabled, configuration) = p1 as Pair<Boolean, SdkConfiguration>
                val completable: io.reactivex.b_2
                if (enabled) {
                    if (configuration.C) {
                        val database = sdk.database
                        val dao = database.z()
                        val limit = configuration.g
                        val daoImpl = dao as EventDaoImpl
                        // When configuration.C is set, TrimTask runs with configuration.g against
                        // the event DAO's database through DbUtil.performBlocking, before anything
                        // else in this branch.
                        DbUtil.performBlocking(daoImpl.database, false, true, TrimTask(daoImpl, limit))
                    }
                    // Each enabled pair resets metrics to Idle with the numeric arguments zeroed.
                    sdk.metrics = sdk.metrics.copy(0L, 0L, 0, 0, SdkState.Idle)
                    val application = sdk.context as Application
                    val sessionManager = sdk.getSessionManager()
                    val lifecycleWatcher = AppLifecycleWatcher(application, sessionManager)
                    val registerListenersTask = MainLoopTask(sdk, 2)
                    val registerListeners =
                            io.reactivex.internal.operators.completable.b_2(registerListenersTask, 4)
                    val lifecycleAdapter = DispatchAdapter(lifecycleWatcher, 4)
                    val watchLifecycle =
                            io.reactivex.internal.operators.completable.b_2(lifecycleAdapter, 0)
                    val sessions = sdk.getSessionManager()
                    val configurations = sessions.configProvider.configurations
                    // Only the first configuration can start a session here, and only if
                    // SessionLambda(25) accepts it. Later starts come from sessions.restarts;
                    // SessionAction(sessions, 1) handles each emission, and ignoreElements drops
                    // the values themselves.
                    val firstSession = configurations.map(DispatchAdapter(SessionLambda(28), 9)).take(1L)
                    val startSessions = io.reactivex.m_2.concat(
                            firstSession.filter(DispatchAdapter(SessionLambda(25), 5)),
                            sessions.restarts
                    ).doOnNext(SessionAction(sessions, 1)).ignoreElements()
                    val resets = sessions.resets
                    val sessionIds = configurations.map(DispatchAdapter(SessionLambda(26), 6))
                    // Each reset is paired with the latest value mapped from configurations, kept
                    // only if SessionLambda(27) accepts the pair, and then passed to SessionBlock.
                    val combinedResets = Observables.combine(resets, sessionIds)
                    val pendingResets = combinedResets.filter(DispatchAdapter(SessionLambda(27), 7))
                    val resetSessions = pendingResets
                            .doOnNext(DispatchAdapter(SessionBlock(sessions, 25), 8))
                            .ignoreElements()
                    val sessionLoop = io.reactivex.b_2.d(startSessions, resetSessions)
                    val onSessionComplete = SessionAction(sessions, 0)
                    val emptyConsumer = io.reactivex.internal.functions.i_2.d
                    val emptyAction = io.reactivex.internal.functions.i_2.c
                    val withComplete = io.reactivex.internal.operators.completable.j_2(
                            sessionLoop,
                            emptyConsumer,
                            emptyAction,
                            onSessionComplete,
                            emptyAction
                    )
                    val onSessionTerminate = SessionAction(sessions, 2)
                    val withTerminate = io.reactivex.internal.operators.completable.j_2(
                            withComplete,
                            emptyConsumer,
                            emptyAction,
                            emptyAction,
                            onSessionTerminate
                    )
                    val syncDependencies = sdk.getRunningDependencies().get()
                    val segmentSync = (syncDependencies as TrackingLoop).segmentSync.value
                    val eventStream = RxBridge.asStream(segmentSync.events)
                    val mappedEvents = StreamMapper(eventStream, 0)
                    val userUpdates = segmentSync.userSource.updates()
                    val configStream = RxBridge.asStream((segmentSync.configProvider as ConfigProvider).configurations)
                    val mappedConfig = StreamMapper(configStream, 1)
                    val sessionChanges = segmentSync.sessionSource.changes()
                    val state = segmentSync.state as StateHolder
                    val streams = arrayOf<Stream<*>>(
                            mappedEvents,
                            userUpdates,
                            mappedConfig,
                            sessionChanges,
                            state.additions,
                            state.removals
                    )
                    // The six streams are zipped with segmentSync and stepped through StartupStep
                    // case 0, and failures go to StartupFailureStep case 0. The resulting job is
                    // launched in sdk.getSdkScope() and exposed as a completable on
                    // ImmediateContext.
                    val zipped = StreamZip(6, streams, segmentSync)
                    val started = StreamStep(zipped, StartupStep(sdk, null, 0), 5)
                    val failureStep = StartupFailureStep(sdk, null, 0)
                    val segmentJob = Streams.launchIn(StreamStep(started, failureStep), sdk.getSdkScope())
                    val immediate = ImmediateContext.instance
                    val segmentLoop = RxBridge.asCompletable(segmentJob, immediate)
                    val triggerDependencies = sdk.getRunningDependencies().get()
                    val dependencies = triggerDependencies as TrackingLoop
                    val segmentsStream = RxBridge.asStream(
                            (dependencies.triggersProvider.value as TriggersProviderImpl).querySegmentsObservable()
                    )
                    val identityUpdates = (dependencies.identityStore.value as IdentityStore).updates()
                    // The trigger loop combines queried segments with identity updates, then with
                    // the current state, each time through CombineStep. The result passes through
                    // StartupStep case 1 and SdkStep 21, and failures go to StartupFailureStep
                    // case 1.
                    val firstCombine = CombineStep(3, null, 0)
                    val withIdentity = CombinedStream(segmentsStream, identityUpdates, firstCombine, 2)
                    val current = (dependencies.stateHolder as StateHolder).current
                    val secondCombine = CombineStep(3, null, 1)
                    val withState = CombinedStream(withIdentity, current, secondCombine, 2)
                    val startupStep = StartupStep(sdk, null, 1)
                    val stepped = StreamStep(withState, startupStep, 5)
                    val sdkStep = SdkStep(sdk, null, 21)
                    val sdkStepped = StreamStep(stepped, sdkStep, 5)
                    val triggerFailureStep = StartupFailureStep(sdk, null, 1)
                    val triggerLoop = RxBridge.asCompletable(
                            Streams.launchIn(StreamStep(sdkStepped, triggerFailureStep), sdk.getSdkScope()),
                            immediate
                    )
                    val installCallbacksTask = MainLoopTask(sdk, 3)
                    // All seven parts go into one b_2.d call, the last being a fresh
                    // TrackingLoop.start(). This is the completable that switchMapCompletable in
                    // MainLoopTask subscribes, so a newer pair disposes the whole set.
                    completable = io.reactivex.b_2.d(
                            registerListeners,
                            watchLifecycle,
                            withTerminate,
                            segmentLoop,
                            triggerLoop,
                            io.reactivex.internal.operators.completable.b_2(installCallbacksTask, 4),
                            (sdk.getRunningDependencies().get() as TrackingLoop).start()
                    )
                } else {
                    // A disabled configuration yields only MainLoopTask case 4, which clears
                    // callbacks and listeners; the TrackingLoop is not started in this branch.
                    val resetTask = MainLoopTask(sdk, 4)
                    completable = io.reactivex.internal.operators.completable.b_2(resetTask, 4)
                }
                completable
            }
            4 -> {
                // Receives errors from the subscription to the main loop in MainLoopTask case 0.
                sdk.handleFatalError(
                        "Unhandled error in main reactive loop",
                        p1 as Throwable
                )
                Unit
            }
            else -> {
                val e: Throwable = p1 as Throwable
                // The default handles case 5, and any other index, by sending the error to the
                // error reporter with FixedMessage(22) rather than treating it as fatal.
                val errorReporter = sdk.getErrorReporter()
                val message = FixedMessage(22)
                (errorReporter as ErrorReporterImpl).report(e, message)
                Unit
            }
        }
    }
}
