/*
 * Declares a detail fetch by slug, emitted as a plain CollectionDetail Flow without a Resource
 * wrapper.
 */
package com.zenlevia.domain.repository

import com.zenlevia.domain.models.CollectionDetail
import kotlinx.coroutines.flow.Flow

interface MetGalaDetailRepository {
    suspend fun getMetGalaDetails(slug: String): Flow<CollectionDetail>
}
