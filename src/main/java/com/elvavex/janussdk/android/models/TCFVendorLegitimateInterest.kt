/*
 * Holds a legitimate-interest record with identity, text, deletion date, default preference and
 * nested purpose entries, all nullable.
 */
package com.elvavex.janussdk.android.models

data class TCFVendorLegitimateInterest(
    val id: String? = null,
    val hasVendorId: Boolean? = null,
    val name: String? = null,
    val description: String? = null,
    val vendorDeletedDate: String? = null,
    val defaultPreference: String? = null,
    val purposeLegitimateInterests: List<PurposeLegitimateInterest>? = null
)
