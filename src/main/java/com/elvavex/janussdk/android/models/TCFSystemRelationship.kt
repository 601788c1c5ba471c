/*
 * Pairs a string id with a name; both are nullable and default to null.
 */
package com.elvavex.janussdk.android.models

data class TCFSystemRelationship(
    val id: String? = null,
    val name: String? = null
)
