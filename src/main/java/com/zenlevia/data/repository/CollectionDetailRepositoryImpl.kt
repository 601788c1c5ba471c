/*
 * Wraps collection detail and collection gallery requests to the federated GraphQL data source in
 * cold flows. Each flow emits Loading, makes one request, then emits a mapped Success or an Error.
 * Each flow uses a new mapper, and every collection repeats the request.
 */
package com.zenlevia.data.repository

import com.zenlevia.common.pagination.PageInfoDetail
import com.zenlevia.common.utils.PAGE_FETCH_LIMIT
import com.zenlevia.common.utils.Resource
import com.zenlevia.data.mapper.CollectionDetailMapper
import com.zenlevia.data.mapper.CollectionGalleryMapper
import com.zenlevia.data.remote.datasource.FederatedGraphqlDataSource
import com.zenlevia.domain.models.CollectionDetail
import com.zenlevia.domain.models.CollectionGallery
import com.zenlevia.domain.repository.CollectionDetailRepository
import com.zenlevia.federatedgql.type.ClipResolution
import com.apollographql.apollo.api.Input
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CollectionDetailRepositoryImpl @Inject constructor(
    private val federatedGraphqlDataSource: FederatedGraphqlDataSource
) : CollectionDetailRepository {

    /**
     * When data is null the Error carries the response message, or the fixed generic text if that
     * is null too.
     */
    override suspend fun getCollectionDetail(
        slug: String
    ): Flow<Resource<CollectionDetail>> = flow {
        emit(Resource.Loading())
        // Always asks for page 1 with PAGE_FETCH_LIMIT items, whereas getCollectionGalleries takes
        // limit and page from the caller's PageInfoDetail.
        val response = federatedGraphqlDataSource.getCollectionDetail(slug, PAGE_FETCH_LIMIT, 1)
        response.data?.let {
            emit(Resource.Success(CollectionDetailMapper().entityToModel(it)))
        } ?: emit(Resource.Error(response.message ?: "Something Went Wrong"))
    }

    override suspend fun getCollectionGalleries(
        slug: String,
        galleryType: String,
        pageInfoDetail: PageInfoDetail
    ): Flow<Resource<CollectionGallery>> = flow {
        emit(Resource.Loading())
        // Clip resolution is wrapped as an optional input holding only RESOLUTION_360P, so every
        // gallery request asks for 360p clips. The gallery type string is passed through as given.
        val response = federatedGraphqlDataSource.getCollectionGallery(slug, pageInfoDetail.limit, pageInfoDetail.page, galleryType, Input.optional(listOf(ClipResolution.RESOLUTION_360P)))
        response.data?.let {
            emit(Resource.Success(CollectionGalleryMapper().entityToModel(it)))
        } ?: emit(Resource.Error(response.message ?: "Something Went Wrong"))
    }
}
