/*
 * Holds an optional sheet height set and a background string, both null by default.
 */
package paywall.configuration.ui

import kotlinx.serialization.Serializable

@Serializable
data class Sheet(
    val sheetHeight: SheetHeight? = null,
    val background: String? = null
)
