/*
 * Declares the Room queries and inserts for three tables. Each call suspends, and Room supplies
 * the implementation.
 */
package com.zenlevia.data.local.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenlevia.data.entities.AvatarEntity
import com.zenlevia.data.entities.CacheEntity
import com.zenlevia.data.entities.SnapTryOnConsent

/**
 * Cached API answers (one row per featuredName), the user's try-on avatars and try-on consent.
 */
@Dao
interface ZenleViaDao {

    /**
     * REPLACE makes these inserts upserts: a row whose key already exists is overwritten rather
     * than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCacheData(cacheEntity: CacheEntity)

    /**
     * Returns null when no row has that featuredName.
     */
    @Query("SELECT * FROM cacheFeatured WHERE featuredName = :featuredName")
    suspend fun getCacheData(featuredName: String): CacheEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertConsent(snapTryOnConsent: SnapTryOnConsent)

    @Query("SELECT * FROM snapTryOnConsent WHERE amgUUID = :amgUUID")
    suspend fun getConsent(amgUUID: String): SnapTryOnConsent?

    @Query("SELECT * FROM avatarEntity WHERE amgUuid = :amgUUID")
    suspend fun getAllAvatar(amgUUID: String): List<AvatarEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAvatar(avatarEntity: AvatarEntity)

    /**
     * Removes avatars by their own uuid, not by the owner's amgUuid, and does nothing if none
     * match.
     */
    @Query("DELETE FROM avatarEntity WHERE uuid = :uuid")
    suspend fun deleteAvatarByUuid(uuid: String)
}
