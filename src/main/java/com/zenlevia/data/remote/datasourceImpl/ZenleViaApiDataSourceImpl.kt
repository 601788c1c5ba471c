/*
 * Forwards each remote data-source call to the injected API interface, passing authorization
 * strings and request values through unchanged and returning the API's result as is. Only the
 * avatar upload does extra work. It turns a local file Uri into a multipart file part and wraps
 * the signing values as form fields before calling the upload endpoint. No state is kept between
 * calls, and any exception thrown by the API reaches the caller unhandled.
 */
package com.zenlevia.data.remote.datasourceImpl

import android.net.Uri
import com.zenlevia.data.remote.api.ZenleViaApi
import com.zenlevia.data.remote.datasource.ZenleViaApiDataSource
import com.zenlevia.data.utils.createPartFromString
import com.zenlevia.data.utils.getMultiPartData
import com.zenlevia.domain.models.AvatarResponse
import com.zenlevia.domain.models.AvatarSignedUrlResponse
import com.zenlevia.domain.models.AvatarStatusResponse
import com.zenlevia.domain.models.AvatarsListResponse
import com.zenlevia.domain.models.LoginRequest
import com.zenlevia.domain.models.LoginResponse
import com.zenlevia.domain.models.SnapChatProductsModel
import com.zenlevia.domain.models.TryOnRequest
import com.zenlevia.domain.models.TryOnResponse
import javax.inject.Inject
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response

// Implementation of the data source for interacting with the Vogue Runway API.
class ZenleViaApiDataSourceImpl @Inject constructor(
    private val zenleViaApi: ZenleViaApi
) : ZenleViaApiDataSource {

    // Implementation of the login function for the SnapChat API.
    // returns the login response.
    override suspend fun snapChatLogin(loginRequest: LoginRequest): LoginResponse {
        return zenleViaApi.snapChatLogin(loginRequest)
    }


    override suspend fun tryOn(auth: String, tryOnRequest: TryOnRequest): List<TryOnResponse> {
        return zenleViaApi.tryOn(auth, tryOnRequest)
    }

    override suspend fun getAllAvatars(authorization: String): AvatarsListResponse {
        return  zenleViaApi.getAllAvatars(authorization)
    }

    override suspend fun getAvatar(authorization: String, uuid: String): AvatarResponse {
        return zenleViaApi.getAvatar(authorization, uuid)
    }

    override suspend fun getAvatarSignedUrl(authorization: String): AvatarSignedUrlResponse {
        return zenleViaApi.getAvatarSignedUrl(authorization)
    }

    override suspend fun uploadAvatar(
        url: String,
        fileUri: Uri,
        key: String,
        accessKey: String,
        policy: String,
        signature: String
    ): Response<Unit> {
        // The file part is built from the Uri first. Any failure to read the file happens here,
        // before the upload endpoint is called.
        val multiPartData: MultipartBody.Part = getMultiPartData(fileUri)
        // Form fields sent alongside the file in the signed upload request.
        val formData = linkedMapOf<String, RequestBody>().apply {
            put("key", createPartFromString(key))
            put("AWSAccessKeyId", createPartFromString(accessKey))
            put("policy", createPartFromString(policy))
            put("signature", createPartFromString(signature))
        }

        // The url is used as the full upload target. The raw Response<Unit> is returned, so
        // callers check the HTTP status themselves instead of receiving a parsed body.
        return zenleViaApi.uploadAvatar(url, formData, multiPartData)
    }


    override suspend fun getAvatarStatus(
        authorization: String,
        uuid: String
    ): AvatarStatusResponse {
        // Takes the same authorization and uuid pair as getAvatar.
        return zenleViaApi.getAvatarStatus(authorization, uuid)
    }

    override suspend fun getAllProducts(authorization: String):SnapChatProductsModel {
        return zenleViaApi.getAllProducts(authorization)
    }


}
