/*
 * Suspend contract for locally stored user status, cached featured data and avatars, each looked
 * up by a string key.
 */
package com.zenlevia.data.local.datasource

import com.zenlevia.data.entities.AvatarEntity
import com.zenlevia.data.entities.CacheEntity

interface ZenleViaLocalDataSource {
    suspend fun saveUserStatus(amgUUID: String)
    suspend fun getUserStatus(amgUUID: String): Boolean
    suspend fun cacheApiData(cacheEntity: CacheEntity)
    /**
     * The nullable result means callers must handle a featuredName with no cached entry.
     */
    suspend fun getCacheData(featuredName: String): CacheEntity?
    suspend fun getAllAvatar(amgUUID: String): List<AvatarEntity>
    suspend fun cacheAvatar(avatarEntity: AvatarEntity)
    suspend fun deleteAvatarByUuid(uuid: String)
}
