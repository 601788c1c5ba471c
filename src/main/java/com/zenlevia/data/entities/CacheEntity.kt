/*
 * Room row keeping featured data and a cursor as strings, one per featuredName.
 */
package com.zenlevia.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "cacheFeatured")
data class CacheEntity(
    @PrimaryKey
    val featuredName: String,
    val featuredModelData: String,
    val cursor: String
)
