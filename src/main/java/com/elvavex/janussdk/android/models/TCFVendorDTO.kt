/*
 * Matches TCFVendor field for field: a nullable string id and name.
 */
package com.elvavex.janussdk.android.models

data class TCFVendorDTO(
    val id: String? = null,
    val name: String? = null
)
