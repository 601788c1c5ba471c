/*
 * Runs one of three behaviours chosen by an integer mode, with the four constructor fields holding
 * that mode's context. Mode 0 builds engine input from third-party, first-party and lookalike data
 * and runs it through QueryEngine.process. Mode 1 forwards the Janus initialization result and may
 * show an experience. Any other mode renders the plan content of the subscription screen.
 */
package consent.sync

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.elvavex.janussdk.android.JanusConfiguration
import com.elvavex.janussdk.android.JanusError
import com.welredor.android.engine.model.LookalikeData
import composition.ChangedFlags
import composition.ComposerHandle
import engine.QueryEngine
import engine.StateInput
import app.query.UserState
import fides.ExperienceLauncher
import plans.PlanOption
import screens.SubscriptionScreens
import subscription.SubscriptionViewModel
import tasks.RunnableLambda
import app.telemetry.TelemetryLambda
import ui.ModifierChain

/** Two-argument callback whose behaviour is selected by [mode]. */
@Suppress("UNCHECKED_CAST")
class DataUpdateFunction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val mode: Int
) : (Any?, Any?) -> Any? {

    /**
     * Fixes the mode at 2, which selects the plan-content branch.
     */
    constructor(
        modifier: ModifierChain,
        plan: PlanOption,
        viewModel: SubscriptionViewModel,
        onClose: () -> Any?,
        flags: Int
    ) : this(modifier, plan, viewModel, onClose, 2)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            0 -> {
                // Converts third-party, first-party and lookalike data into engine input.
                val controller = first as EngineController
                val thirdParty = second as Map<Any?, Iterable<String>>
                val lookalike = third as LookalikeData
                val segments = fourth as Iterable<String>
                val queryEngine = p1 as QueryEngine
                val userState = p2 as UserState
                // Each third-party key maps to its segment names, each marked true; for example,
                // {"x": ["a", "b"]} becomes {"x": {"a": true, "b": true}}.
                val thirdPartyState = thirdParty
                    .mapValues { entry -> entry.value.map { it to true }.toMap() }
                    .toMutableMap()
                // First-party segments are stored under the "1p" key and replace any third-party
                // entry that has that key.
                thirdPartyState["1p"] = segments.map { it to true }.toMap()
                val lookalikeState = lookalike.a.map { it.a to mapOf("1p" to it.c) }.toMap()
                val input = StateInput(null, thirdPartyState, lookalikeState, 3)
                return QueryEngine.process(userState, TelemetryLambda(input, queryEngine, userState, 3))
            }

            1 -> {
                // Forwards the initialization result and shows the experience when configured to.
                val callback = first as (Any?, Any?) -> Any?
                val configuration = second as JanusConfiguration
                val launcher = third as ExperienceLauncher
                val activity = fourth as Activity
                val success = p1 as Boolean
                callback.invoke(success, p2 as JanusError?)
                // The experience is shown only after the callback has been told about a successful
                // initialization, and only when the configuration asks for auto-show.
                if (success && configuration.autoShowExperience) {
                    // With postToMain set, showing is posted to the main looper's queue, so it
                    // runs later on the main thread rather than on the calling thread.
                    if (launcher.postToMain) {
                        val mainLooper = Looper.getMainLooper()
                        Handler(mainLooper).post(RunnableLambda(15, launcher, activity))
                    } else {
                        launcher.show(activity)
                    }
                }
                return Unit
            }

            else -> {
                val modifier = first as ModifierChain
                val plan = second as PlanOption
                val viewModel = third as SubscriptionViewModel
                val onClose = fourth as () -> Any?
                val composer = p1 as ComposerHandle
                SubscriptionScreens.planContent(modifier, plan, viewModel, onClose, composer, ChangedFlags.update(513))
                return Unit
            }
        }
    }
}
