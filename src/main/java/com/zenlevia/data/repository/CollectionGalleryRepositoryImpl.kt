/*
 * Loads one page of a collection's gallery as a flow that emits Loading, then Success or Error.
 * Slug and gallery type from the input are turned into plain strings with getStringValue before
 * the GraphQL call, and no clip resolution is sent. The input's isStreetStyle flag picks which of
 * two mappers reads the same response data. Any error message is reduced to one of two fixed
 * texts.
 */
package com.zenlevia.data.repository

import com.zenlevia.common.extensions.getStringValue
import com.zenlevia.common.pagination.PageInfoDetail
import com.zenlevia.common.utils.Resource
import com.zenlevia.data.mapper.CollectionGalleryMapper
import com.zenlevia.data.mapper.StreetStyleGalleryMapper
import com.zenlevia.data.remote.datasource.FederatedGraphqlDataSource
import com.zenlevia.domain.models.CollectionGallery
import com.zenlevia.domain.models.CollectionGalleryInput
import com.zenlevia.domain.repository.CollectionGalleryRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CollectionGalleryRepositoryImpl @Inject constructor(
    private val federatedGraphqlDataSource: FederatedGraphqlDataSource
) : CollectionGalleryRepository {

    override suspend fun getCollectionGalleries(
        collectionGalleryInput: CollectionGalleryInput,
        pageInfoDetail: PageInfoDetail
    ): Flow<Resource<CollectionGallery>> = flow {
        emit(Resource.Loading())
        val response = federatedGraphqlDataSource.getCollectionGallery(
            collectionGalleryInput?.slug.getStringValue(),
            pageInfoDetail.limit,
            pageInfoDetail.page,
            collectionGalleryInput?.galleryType.getStringValue()
        )
        // When data is null, a message containing the http-call failure phrase becomes the
        // no-internet text. Any other message, or a null one, becomes the generic text.
        response.data?.let {
            // For example, isStreetStyle = false uses CollectionGalleryMapper, and isStreetStyle =
            // true uses StreetStyleGalleryMapper.
            val galleryModel = if (collectionGalleryInput != null && collectionGalleryInput.isStreetStyle.not()) {
                CollectionGalleryMapper().entityToModel(it)
            } else {
                StreetStyleGalleryMapper().entityToModel(it)
            }
            // Both branches produce a value emitted as Success<CollectionGallery>, so the street
            // style mapper must yield that same model type.
            emit(Resource.Success(galleryModel))
        } ?: emit(
            Resource.Error(
                response.message?.let { error ->
                    if (error.contains("Failed to execute http call for operation")) "Internet is not available"
                    else "Something Went Wrong"
                } ?: "Something Went Wrong"
            )
        )
    }
}
