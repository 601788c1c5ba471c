/*
 * Declares lookups for one collection by slug: its detail, and pages of its galleries selected by
 * a gallery type string. Both return a Flow of Resource; the gallery call takes a PageInfoDetail
 * for paging.
 */
package com.zenlevia.domain.repository

import com.zenlevia.common.pagination.PageInfoDetail
import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.models.CollectionDetail
import com.zenlevia.domain.models.CollectionGallery
import kotlinx.coroutines.flow.Flow

interface CollectionDetailRepository {
    suspend fun getCollectionDetail(slug: String): Flow<Resource<CollectionDetail>>

    suspend fun getCollectionGalleries(
        slug: String,
        galleryType: String,
        pageInfoDetail: PageInfoDetail
    ): Flow<Resource<CollectionGallery>>
}
