/*
 * Holds eight nullable properties, all defaulting to null, which ActionAttributesSerializer reads
 * and writes by position, so their declaration order matters.
 */
package paywall.configuration.ui

import kotlinx.serialization.Serializable
import paywall.configuration.style.CornerRadius

@Serializable
data class ActionAttributes(
    val overlay: Overlay? = null,
    val backgroundColor: String? = null,
    val cornerRadius: CornerRadius? = null,
    val borderColor: String? = null,
    val borderWidth: Double? = null,
    val title: TextAttributes? = null,
    val subtitle: TextAttributes? = null,
    val type: String? = null,
)
