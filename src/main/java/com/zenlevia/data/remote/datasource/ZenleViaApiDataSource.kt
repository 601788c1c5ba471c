/*
 * Mirrors the REST endpoints as a data-source contract for the layers above Retrofit. The token is
 * passed as a plain string on each call, and login is the only method without one.
 */
package com.zenlevia.data.remote.datasource

import android.net.Uri
import com.zenlevia.domain.models.AvatarResponse
import com.zenlevia.domain.models.AvatarSignedUrlResponse
import com.zenlevia.domain.models.AvatarStatusResponse
import com.zenlevia.domain.models.AvatarsListResponse
import com.zenlevia.domain.models.LoginRequest
import com.zenlevia.domain.models.LoginResponse
import com.zenlevia.domain.models.SnapChatProductsModel
import com.zenlevia.domain.models.TryOnRequest
import com.zenlevia.domain.models.TryOnResponse
import retrofit2.Response

interface ZenleViaApiDataSource {
    suspend fun getAllAvatars(authorization : String): AvatarsListResponse
    suspend fun getAllProducts(authorization : String): SnapChatProductsModel
    suspend fun getAvatar(authorization : String, uuid: String): AvatarResponse
    suspend fun getAvatarSignedUrl(authorization: String): AvatarSignedUrlResponse
    suspend fun getAvatarStatus(authorization: String, uuid: String): AvatarStatusResponse
    suspend fun snapChatLogin(loginRequest: LoginRequest): LoginResponse
    suspend fun tryOn(authorization: String, tryOnRequest: TryOnRequest): List<TryOnResponse>
    /**
     * Differs from the API method by taking a file Uri and the signed form fields key, accessKey,
     * policy and signature as separate arguments. The multipart map and file part are built from
     * these before the upload. The raw Response is still returned so status codes stay visible.
     */
    suspend fun uploadAvatar(url: String, fileUri: Uri,
                             key: String,
                             accessKey: String,
                             policy: String,
                             signature: String,
    ):  Response<Unit>

}
