/*
 * Holds one TCF special feature with its text, default preference and linked vendors and systems,
 * all of them optional.
 */
package com.elvavex.janussdk.android.models

data class TCFSpecialFeature(
    val id: Int? = null,
    val name: String? = null,
    val description: String? = null,
    val defaultPreference: String? = null,
    val vendors: List<TCFVendor>? = null,
    val systems: List<TCFSystem>? = null
)
