package com.elvavex.janussdk.android.models

/**
 * DTO representing a TCF vendor relationship.
 */
data class TCFVendorRelationshipDTO(
    val id: String? = null,
    val name: String? = null
)
