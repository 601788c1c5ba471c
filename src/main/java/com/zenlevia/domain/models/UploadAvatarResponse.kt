/*
 * Result of SnapChatRepository.uploadAvatar; both fields are nullable, while getAvatarStatus needs
 * non-null uuid and url.
 */
package com.zenlevia.domain.models

data class UploadAvatarResponse(
    val uuid: String?,
    val url: String?
)
