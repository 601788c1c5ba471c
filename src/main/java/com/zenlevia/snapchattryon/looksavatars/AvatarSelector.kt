/*
 * Receives the avatar list's header taps, avatar taps and avatar deletion requests.
 */
package com.zenlevia.snapchattryon.looksavatars

import com.zenlevia.domain.models.UserAvatar

interface AvatarSelector {
    fun onAvatarSelection(item: UserAvatar?, isHeader: Boolean, position: Int = -1)
    fun deleteAvatar(avatar: UserAvatar)
}
