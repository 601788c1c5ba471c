/*
 * Returns a DispatchLambdaPair for a manager and scope, reusing one remembered in the composer
 * between the replaceable-group calls. The default manager with empty properties gets the shared
 * DefaultPair without reading remembered state.
 */
package app.ui.compose

import app.runtime.Composer
import app.runtime.ComposerDefaults
import app.ui.model.ElementProperties
import app.ui.model.EvaluationScope

object ModifierPairCache {
    @JvmField
    val DefaultPair = DispatchLambdaPair(DefaultInstanceManager, ElementProperties.Empty)

    @JvmStatic
    fun rememberPair(manager: InstanceManager, scope: EvaluationScope, composer: Composer, changed: Int): DispatchLambdaPair {
        if (manager == DefaultInstanceManager && scope == ElementProperties.Empty) {
            composer.startReplaceableGroup(-849160037)
            composer.endReplaceableGroup(false)
            return DefaultPair
        }
        composer.startReplaceableGroup(-849109166)
        // a new pair is needed when either argument changed
        val invalid = (if (((changed and 0xe xor 6) > 4 && composer.changed(manager)) || (changed and 6) == 4) 1 else 0) or
            (if (((changed and 0x70 xor 0x30) > 32 && composer.changed(scope)) || (changed and 0x30) == 32) 1 else 0)
        val remembered = composer.rememberedValue()
        var pair: DispatchLambdaPair
        // For manager, a field (changed and 6) of 4 forces a new pair, and the composer is asked
        // only when that field xor 6 exceeds 4. For example, changed = 0 gives 6, so the composer
        // is asked, while changed = 6 gives 0, so the check is skipped. Scope uses the same test
        // on bits 0x30.
        if (invalid != 0 || remembered === ComposerDefaults.Empty) {
            pair = DispatchLambdaPair(manager, scope)
            composer.updateRememberedValue(pair)
        } else {
            pair = remembered as DispatchLambdaPair
        }
        composer.endReplaceableGroup(false)
        return pair
    }
}
