/*
 * Declares the avatar try-on operations: login, uploading an avatar from a Uri, checking its
 * status, listing avatars and looks, try-on, deletion, and a stored user status flag. uploadAvatar
 * yields the uuid and url that getAvatarStatus takes, and tryOn receives avatar and item uuids. No
 * Flow here is wrapped in Resource.
 */
package com.zenlevia.domain.repository

import android.net.Uri
import com.zenlevia.domain.models.AvatarStatusResponse
import com.zenlevia.domain.models.AvatarsListResponse
import com.zenlevia.domain.models.LoginRequest
import com.zenlevia.domain.models.LoginResponse
import com.zenlevia.domain.models.SnapChatLooks
import com.zenlevia.domain.models.TryOnRequest
import com.zenlevia.domain.models.TryOnResponse
import com.zenlevia.domain.models.UploadAvatarResponse
import com.zenlevia.domain.models.UserAvatar
import kotlinx.coroutines.flow.Flow

interface SnapChatRepository {
    suspend fun snapChatLogin(loginRequest: LoginRequest): Flow<LoginResponse>

    suspend fun getAllAvatars(): Flow<AvatarsListResponse>

    suspend fun getAllLooks(): Flow<SnapChatLooks>

    /**
     * The emitted uuid and url are nullable, so they must be checked before passing them to
     * getAvatarStatus.
     */
    suspend fun uploadAvatar(fileUri: Uri): Flow<UploadAvatarResponse>

    suspend fun getAvatarStatus(uuid: String, url: String): Flow<AvatarStatusResponse>

    suspend fun getAllUserAvatar(): Flow<List<UserAvatar>>

    suspend fun tryOn(tryOnRequest: TryOnRequest): Flow<List<TryOnResponse>>

    /**
     * Emits a list of UserAvatar rather than a status value.
     */
    suspend fun deleteAvatarByUuid(uuid: String): Flow<List<UserAvatar>>

    suspend fun getUserStatus(): Flow<Boolean>
    /**
     * Takes no argument and returns nothing, unlike getUserStatus, which emits a Boolean through a
     * Flow.
     */
    suspend fun saveUserStatus()
}
