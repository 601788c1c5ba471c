/*
 * Connects the try-on REST service and local storage behind SnapChatRepository, and wraps each
 * result in a cold flow whose body runs only when a caller collects it. Remote calls after login
 * send the authorization token read from preferences, and local avatar and consent data are read
 * and written under amgUUid. uploadAvatar emits the uuid and url that getAvatarStatus takes. Once
 * getAvatarStatus sees a processed status, it caches the avatar, and getAllUserAvatar and
 * deleteAvatarByUuid then return it from the local list.
 */
package com.zenlevia.data.repository

import android.net.Uri
import com.zenlevia.common.sharedpreference.AppSharedPreference
import com.zenlevia.data.entities.AvatarEntity
import com.zenlevia.data.local.datasource.ZenleViaLocalDataSource
import com.zenlevia.data.mapper.SnapChatLooksMapper
import com.zenlevia.data.mapper.UserAvatarMapper
import com.zenlevia.data.remote.datasource.ZenleViaApiDataSource
import com.zenlevia.domain.models.AvatarStatusResponse
import com.zenlevia.domain.models.AvatarsListResponse
import com.zenlevia.domain.models.LoginRequest
import com.zenlevia.domain.models.LoginResponse
import com.zenlevia.domain.models.SnapChatLooks
import com.zenlevia.domain.models.TryOnRequest
import com.zenlevia.domain.models.TryOnResponse
import com.zenlevia.domain.models.UploadAvatarResponse
import com.zenlevia.domain.models.UserAvatar
import com.zenlevia.domain.repository.SnapChatRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Try-on calls go to the REST service with the stored try-on token; the user's processed avatars
 * and terms consent are kept in Room under the AMG device id.
 */
class SnapChatRepositoryImpl @Inject constructor(
    private val zenleViaApiDataSource: ZenleViaApiDataSource,
    private val zenleViaLocalDataSource: ZenleViaLocalDataSource,
    private val appSharedPreference: AppSharedPreference
) : SnapChatRepository {

    /**
     * This is a getter, so the token is read again on each access rather than fixed at
     * construction, and a token stored later is still sent.
     */
    private val authorization: String get() = appSharedPreference.snapChatAuthToken

    /**
     * Login is the only remote call here that sends no authorization.
     */
    override suspend fun snapChatLogin(loginRequest: LoginRequest): Flow<LoginResponse> = flow {
        emit(zenleViaApiDataSource.snapChatLogin(loginRequest))
    }

    override suspend fun getAllAvatars(): Flow<AvatarsListResponse> = flow {
        emit(zenleViaApiDataSource.getAllAvatars(authorization))
    }

    override suspend fun getAllLooks(): Flow<SnapChatLooks> = flow {
        emit(SnapChatLooksMapper().entityToModel(zenleViaApiDataSource.getAllProducts(authorization)))
    }

    /**
     * Asks for a signed upload form, then posts the photo with it; emits null when the upload is
     * refused.
     */
    override suspend fun uploadAvatar(fileUri: Uri): Flow<UploadAvatarResponse> = flow {
        val signedUrl = zenleViaApiDataSource.getAvatarSignedUrl(authorization)
        val response = zenleViaApiDataSource.uploadAvatar(
            signedUrl.url, fileUri,
            signedUrl.fields.key, signedUrl.fields.awsKey, signedUrl.fields.policy, signedUrl.fields.signature
        )
        // The url is the local file uri as a string, not the signed upload location, and a refused
        // upload emits a response with both fields null rather than throwing.
        emit(UploadAvatarResponse(uuid = signedUrl.uuid, url = fileUri.toString()).takeIf { response.isSuccessful }
            ?: UploadAvatarResponse(null, null))
    }

    /**
     * A processed avatar is saved locally with its image, so it shows among the user's avatars.
     */
    override suspend fun getAvatarStatus(uuid: String, url: String): Flow<AvatarStatusResponse> = flow {
        val status = zenleViaApiDataSource.getAvatarStatus(authorization, uuid)
        // The image url the service returned is replaced by the caller's url, so the emitted
        // status and any cached row both point at that url.
        status.imageUrl = url
        // The check is an exact, case-sensitive match on "processed"; any other status is emitted
        // without being cached.
        if (status.status == PROCESSED_STATUS) {
            // cacheAvatar runs on every check that returns processed, not only the first one for a
            // uuid.
            zenleViaLocalDataSource.cacheAvatar(AvatarEntity(0, uuid, url, appSharedPreference.amgUUid))
        }
        emit(status)
    }

    override suspend fun getAllUserAvatar(): Flow<List<UserAvatar>> = flow {
        emit(UserAvatarMapper().entityToModel(zenleViaLocalDataSource.getAllAvatar(appSharedPreference.amgUUid)))
    }

    override suspend fun tryOn(tryOnRequest: TryOnRequest): Flow<List<TryOnResponse>> = flow {
        emit(zenleViaApiDataSource.tryOn(authorization, tryOnRequest))
    }

    override suspend fun deleteAvatarByUuid(uuid: String): Flow<List<UserAvatar>> = flow {
        // The delete happens before the re-read, so the emitted list no longer holds that uuid;
        // the delete itself is by uuid alone, not scoped to amgUUid.
        zenleViaLocalDataSource.deleteAvatarByUuid(uuid)
        emit(UserAvatarMapper().entityToModel(zenleViaLocalDataSource.getAllAvatar(appSharedPreference.amgUUid)))
    }

    override suspend fun getUserStatus(): Flow<Boolean> = flow {
        emit(zenleViaLocalDataSource.getUserStatus(appSharedPreference.amgUUid))
    }

    /**
     * Unlike the other methods, this is not wrapped in a flow, so the write happens as soon as it
     * is called.
     */
    override suspend fun saveUserStatus() = zenleViaLocalDataSource.saveUserStatus(appSharedPreference.amgUUid)

    companion object {
        private const val PROCESSED_STATUS = "processed"
    }
}
