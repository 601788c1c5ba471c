/*
 * Holds the id, name and description of a TCF special purpose, each of them nullable.
 */
package com.elvavex.janussdk.android.models

data class TCFSpecialPurpose(
    val id: Int? = null,
    val name: String? = null,
    val description: String? = null
)
