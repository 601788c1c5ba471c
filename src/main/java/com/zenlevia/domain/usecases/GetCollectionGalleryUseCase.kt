/*
 * Fetches paged collection galleries from CollectionGalleryRepository using a
 * CollectionGalleryInput object instead of a slug. It returns the repository's flow of
 * Resource-wrapped, nullable CollectionGallery results, and passes the input and paging info
 * through unchanged.
 */
package com.zenlevia.domain.usecases

import com.zenlevia.common.pagination.PageInfoDetail
import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.models.CollectionGallery
import com.zenlevia.domain.models.CollectionGalleryInput
import com.zenlevia.domain.repository.CollectionGalleryRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class GetCollectionGalleryUseCase @Inject constructor(
    private val collectionGalleryRepository: CollectionGalleryRepository
    ){

    suspend fun fetchCollectionGalleries(
        collectionGalleryInput: CollectionGalleryInput,
        pageInfoDetail: PageInfoDetail
    ): Flow<Resource<CollectionGallery?>> {
        return collectionGalleryRepository.getCollectionGalleries(
            collectionGalleryInput,
            pageInfoDetail
        )
    }

}
