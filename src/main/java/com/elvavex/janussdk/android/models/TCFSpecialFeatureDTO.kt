/*
 * Gson-bound counterpart of TCFSpecialFeature, where default_preference comes from its snake_case
 * JSON key, the other keys match the property names, and nested entries use DTO types.
 */
package com.elvavex.janussdk.android.models

import com.google.gson.annotations.SerializedName

data class TCFSpecialFeatureDTO(
    val id: Int? = null,
    val name: String? = null,
    val description: String? = null,
    @SerializedName("default_preference")
    val defaultPreference: String? = null,
    val vendors: List<TCFVendorDTO>? = null,
    val systems: List<TCFSystemDTO>? = null
)
