package paywall.configuration.ui

import kotlinx.serialization.Serializable

/**
 * This is the single optional field; an absent key and an explicit null both leave types null.
 */
@Serializable public data class UnknownNonSubscriberAction(val types: ActionTypes? = null) {
    // Bit 0 of seen0 marks whether types was present in the decoded input; otherwise it stays null.
    public constructor(seen0: Int, types: ActionTypes?) : this(
        if ((seen0 and 1) == 0) null else types
    )

    public companion object
}
