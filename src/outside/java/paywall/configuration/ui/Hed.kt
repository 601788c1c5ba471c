package paywall.configuration.ui

import kotlinx.serialization.Serializable
import style.CornerRadius

/**
 * Every property defaults to null, so any subset of keys decodes.
 */
@Serializable
data class Hed(
    val text: String? = null,
    val defaultAttributes: DefaultAttributes? = null,
    val runs: List<TextRun>? = null,
    val backgroundColor: String? = null,
    val cornerRadius: CornerRadius? = null
)
