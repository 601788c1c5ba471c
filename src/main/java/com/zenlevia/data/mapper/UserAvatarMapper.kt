/*
 * Converts a possibly null list of avatar entities into domain avatars, copying uuid and image
 * URL; null input gives an empty list.
 */
package com.zenlevia.data.mapper

import com.zenlevia.data.entities.AvatarEntity
import com.zenlevia.domain.models.UserAvatar

class UserAvatarMapper: EntityMapper<List<AvatarEntity>, List<UserAvatar>>{
    override fun entityToModel(entity: List<AvatarEntity>?): List<UserAvatar> {
        return entity.orEmpty().map { item ->
            UserAvatar(
                uuid = item.uuid,
                imageUrl = item.imageUrl
            )
        }
    }
}
