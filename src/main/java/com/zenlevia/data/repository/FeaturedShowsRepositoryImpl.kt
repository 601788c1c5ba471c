/*
 * Fetches one batch of featured shows for a cursor, count and filter tab from the Apollo data
 * source and emits it as a single mapped FashionShowsDataObject.
 */
package com.zenlevia.data.repository

import com.zenlevia.content.FeaturedShowsQuery
import com.zenlevia.data.mapper.FeaturedShowsMapper
import com.zenlevia.data.remote.datasource.ZenleViaApolloDataSource
import com.zenlevia.domain.models.FashionShowsDataObject
import com.zenlevia.domain.repository.FeaturedShowsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

class FeaturedShowsRepositoryImpl @Inject
constructor(
    private val zenleViaApolloDataSource: ZenleViaApolloDataSource,
) : FeaturedShowsRepository {

    override suspend fun getAllFeaturedShows(
        cursor: String,
        fetchedShows: Int,
        selectedFilterTab: String
    ): Flow<FashionShowsDataObject>  {
        return flow {
            val response = zenleViaApolloDataSource.getFeaturedShows(cursor, fetchedShows, selectedFilterTab)
            // The cast is to a nullable type, so a null data payload reaches the mapper instead of
            // failing here, and this flow emits no Loading or Error wrapper.
            val fashionShows = FeaturedShowsMapper().entityToModel(response.data as FeaturedShowsQuery.Data?)
            emit (fashionShows)
        }
    }
}
