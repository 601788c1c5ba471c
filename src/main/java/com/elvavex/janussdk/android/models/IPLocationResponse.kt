package com.elvavex.janussdk.android.models

/**
 * The IP location service's answer, read with Gson; any part may be missing.
 */
data class IPLocationResponse(
    val location: String? = null,
    val country: String? = null,
    val region: String? = null,
)
