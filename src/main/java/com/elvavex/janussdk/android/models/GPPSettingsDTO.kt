/*
 * Gson target for GPP settings JSON that maps snake_case keys onto six fields; a key missing from
 * the JSON leaves its field null.
 */
package com.elvavex.janussdk.android.models

import com.google.gson.annotations.SerializedName

data class GPPSettingsDTO(
    @SerializedName("us_approach")
    val usApproach: String? = null,
    @SerializedName("mspa_service_provider_mode")
    val mspaServiceProviderMode: Boolean? = null,
    @SerializedName("mspa_opt_out_option_mode")
    val mspaOptOutOptionMode: Boolean? = null,
    @SerializedName("mspa_covered_transactions")
    val mspaCoveredTransactions: Boolean? = null,
    @SerializedName("enable_tcfeu_string")
    val enableTcfeuString: Boolean? = null,
    val enabled: Boolean? = null
)
