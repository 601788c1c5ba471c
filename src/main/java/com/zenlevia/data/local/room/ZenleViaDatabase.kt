/*
 * Declares a Room database at schema version 2 over the cache, avatar and consent tables, reached
 * through its single DAO. No schema file is exported.
 */
package com.zenlevia.data.local.room

import androidx.room.Database
import androidx.room.RoomDatabase
import com.zenlevia.data.entities.AvatarEntity
import com.zenlevia.data.entities.CacheEntity
import com.zenlevia.data.entities.SnapTryOnConsent

@Database(
    entities = [CacheEntity::class, AvatarEntity::class, SnapTryOnConsent::class],
    version = 2,
    exportSchema = false
)
abstract class ZenleViaDatabase : RoomDatabase() {
    abstract fun zenleViaDao(): ZenleViaDao
}
