/*
 * Declares a paged gallery fetch driven by a CollectionGalleryInput, rather than the slug and type
 * strings used by CollectionDetailRepository, returning a Flow of Resource.
 */
package com.zenlevia.domain.repository

import com.zenlevia.common.pagination.PageInfoDetail
import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.models.CollectionGallery
import com.zenlevia.domain.models.CollectionGalleryInput
import kotlinx.coroutines.flow.Flow

interface CollectionGalleryRepository {
    suspend fun getCollectionGalleries(
        collectionGalleryInput: CollectionGalleryInput,
        pageInfoDetail: PageInfoDetail
    ): Flow<Resource<CollectionGallery>>
}
