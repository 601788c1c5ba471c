/*
 * Declares the Retrofit endpoints for login, avatar signed URL, avatar upload and status, try-ons
 * and the product list, all as suspend functions. Login sends only a request body with no header.
 * The upload posts to an absolute URL that the caller supplies. Every other call takes the
 * caller's token as the Authorization header value.
 */
package com.zenlevia.data.remote.api

import com.zenlevia.domain.models.AvatarResponse
import com.zenlevia.domain.models.AvatarSignedUrlResponse
import com.zenlevia.domain.models.AvatarStatusResponse
import com.zenlevia.domain.models.AvatarsListResponse
import com.zenlevia.domain.models.LoginRequest
import com.zenlevia.domain.models.LoginResponse
import com.zenlevia.domain.models.SnapChatProductsModel
import com.zenlevia.domain.models.TryOnRequest
import com.zenlevia.domain.models.TryOnResponse
import com.zenlevia.domain.models.UuidObject
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ZenleViaApi {


    @POST("auth/login/")
    suspend fun snapChatLogin(@Body loginRequest: LoginRequest): LoginResponse

    @GET("aws/avatar_signed_url/")
    suspend fun getAvatarSignedUrl(@Header("Authorization") authorization: String): AvatarSignedUrlResponse

    @Multipart
    @POST
    suspend fun uploadAvatar(
        @Url url: String,
        @PartMap partMap: LinkedHashMap<String, RequestBody>,
        @Part file: MultipartBody.Part
    ): Response<Unit>

    @POST("tryons/")
    suspend fun tryOn(@Header("Authorization") authorization : String, @Body tryOnRequest: TryOnRequest): List<TryOnResponse>

    /**
     * GET overload of tryOn: each list element becomes a repeated avatars or items query
     * parameter, rendered through the converter, which defaults to toString.
     */
    @GET("tryons/")
    suspend fun tryOn(
        @Header("Authorization") authorization : String,
        @Query("avatars") avatar: ArrayList<UuidObject> ,
        @Query("items") item: ArrayList<UuidObject>
    ): TryOnResponse

    /**
     * Paging is fixed in the path, so this call only ever fetches the first page of at most 50
     * items.
     */
    @GET("items/?page=1&page_size=50")
    suspend fun getAllProducts(@Header("Authorization") authorization : String): SnapChatProductsModel

    /**
     * The uuid is substituted into the path segment, so it must identify an existing avatar.
     */
    @GET("avatars/{uuid}/status/")
    suspend fun getAvatarStatus(@Header("Authorization") authorization : String,@Path("uuid") uuid: String): AvatarStatusResponse

    @GET("avatars/")
    suspend fun getAllAvatars(@Header("Authorization") authorization : String): AvatarsListResponse

    @GET("avatars/{uuid}/")
    suspend fun getAvatar(@Header("Authorization") authorization : String,@Path("uuid") uuid: String): AvatarResponse

}
