package paywall.configuration.ui

import kotlinx.serialization.Serializable

/**
 * Both fields are optional. With seen0 = 2 only info is kept and icon is dropped.
 */
@Serializable public data class ValueProp(val icon: Icon? = null, val info: Info? = null) {
    // Bits of seen0 mark the fields that were present in the decoded input; the others stay null.
    public constructor(seen0: Int, icon: Icon?, info: Info?) : this(
        if ((seen0 and 1) == 0) null else icon,
        if ((seen0 and 2) == 0) null else info
    )

    public companion object
}
