/*
 * Has the same nullable string id and name as TCFSystemRelationship, both defaulting to null.
 */
package com.elvavex.janussdk.android.models

data class TCFSystemRelationshipDTO(
    val id: String? = null,
    val name: String? = null
)
