/*
 * Holds a string id and name, each optional with a null default.
 */
package com.elvavex.janussdk.android.models

data class TCFVendor(
    val id: String? = null,
    val name: String? = null
)
