package paywall.configuration.ui

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so any key may be missing from the input.
 */
@Serializable
data class TextAttributes(
    val runs: List<TextRun>? = null,
    val defaultAttributes: DefaultAttributes? = null,
    val text: String? = null,
    val uppercased: Boolean = false
)
