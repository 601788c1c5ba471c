/*
 * Holds one TCF purpose: its text, illustrations, data uses, default preference and linked vendors
 * and systems, with every field nullable and defaulting to null.
 */
package com.elvavex.janussdk.android.models

data class TCFPurposeItem(
    val id: Int? = null,
    val name: String? = null,
    val description: String? = null,
    val illustrations: List<String>? = null,
    val dataUses: List<String>? = null,
    val defaultPreference: String? = null,
    val vendors: List<TCFVendor>? = null,
    val systems: List<TCFSystem>? = null
)
