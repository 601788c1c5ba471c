/*
 * Builds one of twenty-one lazily created SDK parts, choosing by caseIndex each time invoke()
 * runs. Most branches wrap sdk or its providers in a tracker, state or service object. Cases 0 and
 * 1 instead run side effects that stop or start the SDK. Cases 17 to 19 and the default return one
 * lazy lookup from the running TrackingLoop. Every branch that reads getRunningDependencies()
 * assumes the result is a TrackingLoop and throws ClassCastException if it is not.
 */
package app.async

import blocks.ShareBlock
import com.welredor.android.metrics.SdkState
import combining.CombinedStream
import common.Holder
import contexts.ContextElement
import coroutines.Coroutines
import coroutines.Dispatching
import coroutines.StartMode
import debug.DebugState
import dispatch.MainDispatchers
import flows.SharingStarts
import flows.Stream
import flows.Streams
import functions.LazyMessage
import io.reactivex.schedulers.e_2
import merging.DebugMerge
import session.SessionManager
import state.StateWatcher
import support.Contexts
import support.Subscriptions
import tracking.ContextualTracker

class ComponentFactory2(@JvmField val sdk: WelredorSdk, @JvmField val caseIndex: Int) : LazyMessage<Any?> {
  override fun invoke(): Any? {
    // Shared third argument for both Subscriptions.subscribe calls below.
    val onComplete = io.reactivex.rxkotlin.b_2.J

    return when (caseIndex) {
      0 -> {
        // Shutdown cancels the SDK coroutine scope first, then runs MainLoopTask case 1 as a
        // completable; case 1 closes the session manager and calls disposables.b(). Failures go to
        // StartupHandler case 5, which sends them to the error reporter.
        Coroutines.cancel(sdk.getSdkScope(), null)
        val disposables = sdk.disposables
        val shutdownTask = MainLoopTask(sdk, 1)
        disposables.a(
          Subscriptions.subscribe(
            io.reactivex.internal.operators.completable.b_2(shutdownTask, 4).g(e_2.c),
            StartupHandler(sdk, 5),
            onComplete
          )
        )
      }
      1 -> {
        // Start sets metrics to Running, with the four numeric arguments passed as zero, before
        // TrackingLoop.start() is subscribed. A start failure goes to StartupHandler case 1, which
        // disposes sdk.disposables and reports a fatal error.
        sdk.metrics = sdk.metrics.copy(
          0L,
          0L,
          0,
          0,
          SdkState.Running
        )
        val dependencies = sdk.getRunningDependencies().get()
        Holder(dependencies)
        val startup = (dependencies as TrackingLoop).start()
        val subscription = Subscriptions.subscribe(
          Holder(startup).value as io.reactivex.b_2,
          StartupHandler(sdk, 1),
          onComplete
        )
        // Closing the returned SubscriptionCloser sets metrics back to Idle and disposes this
        // subscription.
        SubscriptionCloser(sdk, subscription)
      }
      2 -> EventApi2(sdk)
      3 -> LogDelegate(sdk)
      4 -> {
        val configProvider = sdk.getConfigProvider()
        val scope = sdk.getSdkScope()
        StateWatcher(configProvider, scope)
      }
      5 -> {
        val debugActionProvider = sdk.debugActionProvider
        val debugState = DebugState()
        val job = Coroutines.newJob()
        val background = Dispatching.background
        // The sharing coroutine runs in its own scope, built from a new job and the immediate main
        // dispatcher, not in sdk.getSdkScope().
        val scope = Coroutines.newScope(Contexts.plus(job, MainDispatchers.main.immediate))
        val state = Streams.mutableState(DebugState.initial().value)
        val actions = debugActionProvider.actions()
        val merge = DebugMerge(debugState, null, 1)
        // DebugMerge folds debug actions into the state stream, and ShareBlock shares the result
        // into sharedState, starting from DebugState.initial(). The caller receives only the new
        // debugState that was handed to the merge.
        val combined = CombinedStream(state, actions, merge, 2)
        val initial = DebugState.initial()
        val setup = Streams.sharingSetup(combined, 1)
        val sharedState = Streams.mutableState(initial)
        val context = setup.context as ContextElement
        val upstream = setup.upstream as Stream<*>
        val started = SharingStarts.defaultStart
        Coroutines.launch(
          scope,
          context,
          if (started == started) StartMode.DEFAULT else StartMode.UNDISPATCHED,
          ShareBlock(started, upstream, sharedState, initial, null)
        )
        debugState
      }
      6 -> {
        val configProvider = sdk.getConfigProvider()
        SessionManager(configProvider)
      }
      7 -> SdkFeature(sdk)
      8 -> SdkService(sdk)
      9 -> UserState(sdk)
      10 -> {
        val userState = sdk.getUserState()
        val userStateFunction = io.reactivex.internal.functions.f_2(userState, 18)
        val clientContextProvider = sdk.getClientContextProvider()
        val logger = sdk.getLogger()
        ContextualTracker(userStateFunction, clientContextProvider, logger)
      }
      11 -> PageTracker(sdk)
      12 -> MediaTracker(sdk)
      13 -> AdTracker(sdk)
      14 -> SimplePageTracker(sdk)
      15 -> StoredPageTracker(sdk)
      16 -> PageEventTracker(sdk)
      17 -> {
        val dependencies = sdk.getRunningDependencies().get()
        Holder(dependencies)
        Holder((dependencies as TrackingLoop).firstLookup.value)
      }
      18 -> {
        val dependencies = sdk.getRunningDependencies().get()
        Holder(dependencies)
        Holder((dependencies as TrackingLoop).secondLookup.value)
      }
      19 -> {
        val dependencies = sdk.getRunningDependencies().get()
        Holder(dependencies)
        Holder((dependencies as TrackingLoop).thirdLookup.value)
      }
      else -> {
        val dependencies = sdk.getRunningDependencies().get()
        Holder(dependencies)
        Holder((dependencies as TrackingLoop).fourthLookup.value)
      }
    }
  }
}
