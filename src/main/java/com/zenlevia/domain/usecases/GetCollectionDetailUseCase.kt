/*
 * Fetches a collection by slug through CollectionDetailRepository: its details in one call and
 * paged galleries of a chosen type in another. Both return the repository's flow, with a nullable
 * model inside the Resource.
 */
package com.zenlevia.domain.usecases

import com.zenlevia.common.pagination.PageInfoDetail
import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.models.CollectionDetail
import com.zenlevia.domain.models.CollectionGallery
import com.zenlevia.domain.repository.CollectionDetailRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class GetCollectionDetailUseCase @Inject constructor(
    private val collectionDetailRepository: CollectionDetailRepository
) {

    suspend fun getCollectionDetail(slug: String): Flow<Resource<CollectionDetail?>> {
        return collectionDetailRepository.getCollectionDetail(slug)
    }

    /**
     * galleryType is passed through as a string without any check.
     */
    suspend fun getCollectionGalleries(
        slug: String,
        galleryType: String,
        pageInfoDetail: PageInfoDetail
    ): Flow<Resource<CollectionGallery?>> {
        return collectionDetailRepository.getCollectionGalleries(slug, galleryType, pageInfoDetail)
    }

}
