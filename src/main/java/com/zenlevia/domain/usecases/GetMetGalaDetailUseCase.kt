/*
 * Looks up details by slug through MetGalaDetailRepository using the CollectionDetail model. It
 * returns the repository's flow, which may emit null and has no Resource wrapper.
 */
package com.zenlevia.domain.usecases

import com.zenlevia.domain.models.CollectionDetail
import com.zenlevia.domain.repository.MetGalaDetailRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class GetMetGalaDetailUseCase @Inject constructor(
    private val metGalaDetailRepository: MetGalaDetailRepository
) {

    suspend fun getMetGalaDetail(slug: String): Flow<CollectionDetail?> {
        return metGalaDetailRepository.getMetGalaDetails(slug)
    }

}
