/*
 * Decides whether an in-app message may be shown. Construction folds the display rules into one
 * flag, builds a DisplayableCheck from it, and pairs that check with a combined flow over the
 * settings condition, the resolver and GateTransform.
 */
package inapp2

import androidx.lifecycle.N_2

import app.assets.EvaluationScope

import app.clauses.ClauseKind

import app.conditions.DisplayCondition

import app.control.ExhaustiveWhenException

import app.displayrules.DisplayRules

import app.holders.ConditionHolder

import app.http.pipeline.FlowBuilders

import app.resolve.DisplayResolver

import app.rulesets.toClauseList

import flow.operators.FlowCombinator

internal class InAppDisplayGate(
    displayRules: DisplayRules,
    assets: EvaluationScope,
    val store: DisplayStore,
    settings: ConditionHolder,
    resolver: DisplayResolver,
) {
    /**
     * The display check paired with the flow that re-evaluates it.
     */
    val displayFlow: DisplayCondition

    init {
        // True as soon as one enabled clause applies
        val urlsEnabledRule =
            displayRules
                .toClauseList()
                .fold(false) { urlRules, clause ->
                    if (!urlRules) {
                        // Kinds 0 and 2 count whenever the clause is enabled, while kind 1 counts
                        // only when it is enabled and its URL is not allowed by the assets, so an
                        // enabled kind-1 clause with an allowed URL leaves the flag false.
                        when (ClauseKind.ordinalOf(clause.type)) {
                            0 -> {
                                urlRules || clause.enabled
                            }
                            1 -> {
                                urlRules || (clause.enabled && !assets.isUrlAllowed(clause.url))
                            }
                            2 -> urlRules || clause.enabled
                            else -> throw ExhaustiveWhenException(false)
                        }
                    } else {
                        // Once the flag is true it stays true, and later clauses are not
                        // inspected.
                        urlRules
                    }
                }

        // The check reads store.currentState() each time it runs, whereas the flow below captures
        // the state once, at construction.
        val check = DisplayableCheck(urlsEnabledRule, settings, resolver, this)

        // This is the flow for monitoring whether or not it's time to display a message.
        displayFlow =
            DisplayCondition(
                check,
                FlowCombinator(
                    settings.condition as DisplayCondition,
                    FlowBuilders.flow(N_2(resolver, store.currentState(), null, 19)),
                    GateTransform(urlsEnabledRule, null),
                    2,
                ),
            )
    }
}
