/*
 * Holds four optional action attribute sets, each defaulting to null, so ActionTypes() sets none.
 */
package paywall.configuration.ui

import kotlinx.serialization.Serializable

@Serializable
data class ActionTypes(
    val primary: ActionAttributes? = null,
    val secondary: ActionAttributes? = null,
    val tertiary: ActionAttributes? = null,
    val close: ActionAttributes? = null,
) {
    companion object
}
