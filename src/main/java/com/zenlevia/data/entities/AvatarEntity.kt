/*
 * Room row linking an avatar image URL to an amgUuid; autoGenerate assigns id when it is 0.
 */
package com.zenlevia.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "avatarEntity")
data class AvatarEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val uuid: String,
    val imageUrl: String,
    val amgUuid: String,
)
