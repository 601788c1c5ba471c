/*
 * Carries optional board fields, all defaulting to null; only copilotIds can be reassigned,
 * because every other field is val.
 */
package com.zenlevia.domain.models

data class BoardInputs(
    val slug: String? = null,
    val brandName: String? = null,
    val seasonName: String? = null,
    val streetStyleTitle: String? = null,
    var copilotIds: List<String>? = null
)
