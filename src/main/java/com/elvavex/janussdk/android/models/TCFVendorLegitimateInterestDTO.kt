/*
 * Gson-mapped counterpart of TCFVendorLegitimateInterest that holds nested
 * PurposeLegitimateInterestDTO entries.
 */
package com.elvavex.janussdk.android.models

import com.google.gson.annotations.SerializedName

data class TCFVendorLegitimateInterestDTO(
    val id: String? = null,
    @SerializedName("has_vendor_id")
    val hasVendorId: Boolean? = null,
    val name: String? = null,
    val description: String? = null,
    @SerializedName("vendor_deleted_date")
    val vendorDeletedDate: String? = null,
    @SerializedName("default_preference")
    val defaultPreference: String? = null,
    @SerializedName("purpose_legitimate_interests")
    val purposeLegitimateInterests: List<PurposeLegitimateInterestDTO>? = null
)
