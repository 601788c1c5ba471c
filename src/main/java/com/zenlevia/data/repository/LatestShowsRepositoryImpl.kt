/*
 * Loads one page of the latest fashion shows from the GraphQL source as a flow that emits Loading
 * and then a result, and separately rebuilds a show list from the local cache entry stored under
 * LATEST_SHOWS. The remote path never touches the cache, and the cache path parses the stored JSON
 * with Gson.
 */
package com.zenlevia.data.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenlevia.common.pagination.PageInfoDetail
import com.zenlevia.common.utils.Resource
import com.zenlevia.data.entities.CacheEntity
import com.zenlevia.data.local.datasource.ZenleViaLocalDataSource
import com.zenlevia.data.mapper.LatestShowsMapper
import com.zenlevia.data.remote.datasource.FederatedGraphqlDataSource
import com.zenlevia.domain.models.FashionShow
import com.zenlevia.domain.models.FashionShowsDataObject
import com.zenlevia.domain.repository.LatestShowsRepository
import java.lang.reflect.Type
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LatestShowsRepositoryImpl @Inject constructor(
    private val federatedGraphqlDataSource: FederatedGraphqlDataSource,
    private val zenleViaLocalDataSource: ZenleViaLocalDataSource
):LatestShowsRepository  {

    /**
     * get the latest shows for the content using page limit and current page number
     * @return flow of Resource wrapping FashionShowsDataObject
     */
    override suspend fun getAllLatestShows(currentPage: PageInfoDetail): Flow<Resource<FashionShowsDataObject>> =
        flow {
            emit(Resource.Loading())
            val respLatestShows = federatedGraphqlDataSource.getLatestFashionShows(
                currentPage.limit,
                currentPage.page
            )
            // A null payload ends the flow after one Error carrying the response message; its
            // third argument is true for every page after the first, for example false for page 1
            // and true for page 3.
            val data = respLatestShows.data ?: let {
                emit(Resource.Error(respLatestShows.message.toString(),null, currentPage.page != 1))
                return@flow
            }
            val fashionShowData = LatestShowsMapper().entityToModel(data)
            // Success is always emitted with false as its second argument, whatever the page.
            emit(Resource.Success(fashionShowData, false))
        }

    override suspend fun getCachedLatestShowsData(): Flow<FashionShowsDataObject> =
        flow {
            val cacheResponse: CacheEntity? =
                zenleViaLocalDataSource.getCacheData(LATEST_SHOWS)
            val showsListJSONString: String? = cacheResponse?.featuredModelData
            val showsList: List<FashionShow>? = showsListJSONString?.let {
                fromJSONData(it)
            }
            // If nothing is cached, showsList is null and an empty object is emitted.
            emit(FashionShowsDataObject(ArrayList(showsList.orEmpty())))
        }

    private fun fromJSONData(value: String): List<FashionShow> {
        val listType: Type =
            object : TypeToken<List<FashionShow?>?>() {}.type
        return Gson().fromJson(value, listType)
    }

    companion object {
        const val LATEST_SHOWS = "LatestShows"
    }
}
