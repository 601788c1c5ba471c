/*
 * Declares one suspending POST call to /clm/v1/segment that sends a ClmSegmentationRequest as the
 * JSON body and returns a ClmSegmentationResponse.
 */
package com.welredor.android.classificationmodels.api

import com.welredor.android.classificationmodels.api.model.ClmSegmentationRequest
import com.welredor.android.classificationmodels.api.model.ClmSegmentationResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** The Retrofit CLM API. */
internal interface ClmSegmentationApi {

    @POST("/clm/v1/segment")
    suspend fun getClassificationModelSegments(
        @Body clmSegmentationRequest: ClmSegmentationRequest
    ): ClmSegmentationResponse
}
