package com.elvavex.janussdk.android.models

/**
 * Canonical domain type for TCF vendor relationship information.
 */
data class TCFVendorRelationship(
    val id: String? = null,
    val name: String? = null
)
