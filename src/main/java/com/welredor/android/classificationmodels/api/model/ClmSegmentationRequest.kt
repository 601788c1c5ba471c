/*
 * Holds the user id and integer cohort list posted for segmentation.
 */
package com.welredor.android.classificationmodels.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ClmSegmentationRequest(
    val userId: String,
    val userCohorts: List<Int>
)
