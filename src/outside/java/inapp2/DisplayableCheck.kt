package inapp2

import app.conditions.DisplayCondition

import app.holders.ConditionHolder

import app.resolve.DisplayResolver

import kotlin.jvm.internal.Lambda

// Check if we can display anything
internal class DisplayableCheck(
    val checkAssets: Boolean,
    val settings: ConditionHolder,
    val resolver: DisplayResolver,
    val owner: InAppDisplayGate,
) : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean {
        // The condition is only consulted when the rules require it
        if (checkAssets && !(((settings.condition as DisplayCondition).check as () -> Any?).invoke() as Boolean)) {
            return false
        }

        // Check if we can display a message
        val state = owner.store.currentState()
        // Display is allowed only if the current state resolves to a non-empty result.
        return resolver.resolve(state).isNotEmpty()
    }
}
