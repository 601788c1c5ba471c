/*
 * Gathers the avatar operations of the Snap Chat repository behind one injectable class, covering
 * listing, upload by Uri, status lookup and deletion by uuid. Each method returns the repository's
 * flow directly with no mapping, so errors and threading are whatever those flows provide.
 */
package com.zenlevia.domain.usecases

import android.net.Uri

import com.zenlevia.domain.models.AvatarStatusResponse
import com.zenlevia.domain.models.AvatarsListResponse
import com.zenlevia.domain.models.UploadAvatarResponse
import com.zenlevia.domain.models.UserAvatar
import com.zenlevia.domain.repository.SnapChatRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class SnapChatAvatarUseCase @Inject constructor(private val snapChatRepository: SnapChatRepository) {
    suspend fun getAllAvatars(): Flow<AvatarsListResponse> {
        return snapChatRepository.getAllAvatars()
    }

    suspend fun getAllUserAvatar(): Flow<List<UserAvatar>> = snapChatRepository.getAllUserAvatar()

    suspend fun uploadAvatar(fileUri: Uri): Flow<UploadAvatarResponse> =
        snapChatRepository.uploadAvatar(fileUri)

    suspend fun getAvatarStatus(
        uuid: String,
        url: String
    ): Flow<AvatarStatusResponse> =
        snapChatRepository.getAvatarStatus(uuid, url)

    /**
     * Deletion yields a flow of user avatar lists rather than a status value, as the repository
     * call declares.
     */
    suspend fun deleteUserAvatarByUuid(uuid: String): Flow<List<UserAvatar>> =
        snapChatRepository.deleteAvatarByUuid(uuid)
}
