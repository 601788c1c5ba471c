/*
 * Holds GPP settings as a US approach string and five optional flags, each defaulting to null.
 */
package com.elvavex.janussdk.android.models

data class GPPSettings(
    val usApproach: String? = null,
    val mspaServiceProviderMode: Boolean? = null,
    val mspaOptOutOptionMode: Boolean? = null,
    val mspaCoveredTransactions: Boolean? = null,
    val enableTcfeuString: Boolean? = null,
    val enabled: Boolean? = null
)
