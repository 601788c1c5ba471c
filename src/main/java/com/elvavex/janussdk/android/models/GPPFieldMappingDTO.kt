/*
 * Models one region's field mapping as a list of mechanisms and a list of notice strings.
 */
package com.elvavex.janussdk.android.models

data class GPPFieldMappingDTO(
    val region: String? = null,
    private val mechanism: List<GPPMechanismDTO>? = null,
    val notice: List<String>? = null,
) {
    /**
     * This is never null, because missing mechanisms are read as an empty list.
     */
    val allMechanisms: List<GPPMechanismDTO>
        get() = mechanism ?: emptyList()

    fun getMechanism(): List<GPPMechanismDTO>? = mechanism
}
