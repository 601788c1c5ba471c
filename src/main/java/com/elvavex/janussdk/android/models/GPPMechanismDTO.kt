/*
 * Gson maps snake_case JSON keys onto four optional mechanism values.
 */
package com.elvavex.janussdk.android.models

import com.google.gson.annotations.SerializedName

data class GPPMechanismDTO(
    @SerializedName("opt_out")
    val optOut: String? = null,
    @SerializedName("not_available")
    val notAvailable: String? = null,
    @SerializedName("not_opt_out")
    val notOptOut: String? = null,
    val field: String? = null
)
