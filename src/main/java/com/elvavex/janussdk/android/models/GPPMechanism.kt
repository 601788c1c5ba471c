/*
 * Holds optional opt-out, not-available and not-opt-out values for one field.
 */
package com.elvavex.janussdk.android.models

data class GPPMechanism(
    val optOut: String? = null,
    val notAvailable: String? = null,
    val notOptOut: String? = null,
    val field: String? = null
)
