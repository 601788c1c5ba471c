/*
 * Gson-bound form of a TCF purpose, with the same fields as TCFPurposeItem but nested DTO types
 * for vendors and systems.
 */
package com.elvavex.janussdk.android.models

import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps the snake_case JSON keys data_uses and default_preference, while the other
 * keys match the property names as written.
 */
data class TCFPurposeItemDTO(
    val id: Int? = null,
    val name: String? = null,
    val description: String? = null,
    val illustrations: List<String>? = null,
    @SerializedName("data_uses")
    val dataUses: List<String>? = null,
    @SerializedName("default_preference")
    val defaultPreference: String? = null,
    val vendors: List<TCFVendorDTO>? = null,
    val systems: List<TCFSystemDTO>? = null
)
