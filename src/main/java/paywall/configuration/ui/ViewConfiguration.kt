package paywall.configuration.ui

import kotlinx.serialization.Serializable

/**
 * "paywall" defaults to null, so an absent key still decodes.
 */
@Serializable
data class ViewConfiguration(
    val paywall: PaywallUIConfiguration? = null,
) {
    // Bit 0 of seen0 marks whether paywall was present in the decoded input; otherwise it stays null.
    constructor(seen0: Int, paywall: PaywallUIConfiguration?) : this(
        if ((seen0 and 1) == 0) null else paywall
    )
}
