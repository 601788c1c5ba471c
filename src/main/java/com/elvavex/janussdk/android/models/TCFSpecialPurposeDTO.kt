/*
 * Holds a numeric id with a name and description, all nullable and defaulting to null.
 */
package com.elvavex.janussdk.android.models

data class TCFSpecialPurposeDTO(
    val id: Int? = null,
    val name: String? = null,
    val description: String? = null
)
