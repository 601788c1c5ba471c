/*
 * Forwards each local-storage call to ZenleViaDao with no caching or transformation of its own,
 * apart from the consent handling below.
 */
package com.zenlevia.data.local.datasource

import com.zenlevia.data.entities.AvatarEntity
import com.zenlevia.data.entities.CacheEntity
import com.zenlevia.data.entities.SnapTryOnConsent
import com.zenlevia.data.local.room.ZenleViaDao
import javax.inject.Inject

/**
 * Room-backed local data source.
 */
class ZenleViaLocalDataSourceImpl @Inject constructor(
    private val zenleViaDao: ZenleViaDao
) : ZenleViaLocalDataSource {

    /**
     * Always stores acceptance as true, and other consent fields take the SnapTryOnConsent
     * constructor's defaults. Because the DAO inserts with replace-on-conflict, this overwrites an
     * earlier row with the same key.
     */
    override suspend fun saveUserStatus(amgUUID: String) =
        zenleViaDao.insertConsent(SnapTryOnConsent(amgUUID, termsAndConditionsAccepted = true))

    /**
     * A user with no stored consent row reads as false.
     */
    override suspend fun getUserStatus(amgUUID: String): Boolean =
        zenleViaDao.getConsent(amgUUID)?.termsAndConditionsAccepted ?: false

    override suspend fun cacheApiData(cacheEntity: CacheEntity) = zenleViaDao.insertCacheData(cacheEntity)

    override suspend fun getCacheData(featuredName: String): CacheEntity? = zenleViaDao.getCacheData(featuredName)

    override suspend fun getAllAvatar(amgUUID: String): List<AvatarEntity> = zenleViaDao.getAllAvatar(amgUUID)

    override suspend fun cacheAvatar(avatarEntity: AvatarEntity) = zenleViaDao.insertAvatar(avatarEntity)

    override suspend fun deleteAvatarByUuid(uuid: String) = zenleViaDao.deleteAvatarByUuid(uuid)
}
