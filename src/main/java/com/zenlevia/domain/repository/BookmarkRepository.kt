/*
 * Declares one call creating a bookmark collection, emitted through a Flow without a Resource
 * wrapper.
 */
package com.zenlevia.domain.repository

import com.zenlevia.domain.models.CreateCollection
import kotlinx.coroutines.flow.Flow

interface BookmarkRepository {
    suspend fun createBookmarkCollection(): Flow<CreateCollection>
}
