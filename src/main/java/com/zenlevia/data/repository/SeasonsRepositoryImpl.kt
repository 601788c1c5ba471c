/*
 * Loads all seasons, and the designers of one season, from the federated GraphQL source as flows
 * that start with Loading. For seasons, page 1 is fetched directly and further pages come from
 * MultiPageAPICaller. Their count is checked against a page count derived from page 1's
 * totalResults, and only then are the pages mapped and merged into one Seasons list. Designers are
 * fetched as a single page, using the page and limit from PageInfoDetail.
 */
package com.zenlevia.data.repository

import com.zenlevia.common.pagination.PageInfoDetail
import com.zenlevia.common.utils.ALL_SEASONS_FETCH_LIMIT
import com.zenlevia.common.utils.Resource
import com.zenlevia.data.mapper.SeasonsMapper
import com.zenlevia.data.remote.datasource.FederatedGraphqlDataSource
import com.zenlevia.data.utils.MultiPageAPICaller
import com.zenlevia.domain.models.FashionShowsDataObject
import com.zenlevia.domain.models.Season
import com.zenlevia.domain.models.Seasons
import com.zenlevia.domain.repository.SeasonsRepository
import com.zenlevia.federatedgql.GetSeasonsQuery
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SeasonsRepositoryImpl @Inject constructor(
    val federatedGraphqlDataSource: FederatedGraphqlDataSource,
    private val seasonsMapper: SeasonsMapper
) : SeasonsRepository {
    override suspend fun getAllSeasons() : Flow<Resource<Seasons>> {
        return flow {
            emit(Resource.Loading())
            // The lambda fetches one page and wraps it in a list, so fetchAllPages gets a fetcher
            // for each page. It runs only when fetchAllPages is called below.
            val multiPageAPICall = MultiPageAPICaller { page ->
                val firstResponse = federatedGraphqlDataSource.getAllSeasons(ALL_SEASONS_FETCH_LIMIT, page)
                return@MultiPageAPICaller listOf(firstResponse)
            }
            val response: MutableList<Resource<GetSeasonsQuery.Data>> =
                mutableListOf()

            // Page 1 is requested here and kept whatever its state. It therefore counts toward the
            // page total, and its message is the one reported on failure.
            response.add(federatedGraphqlDataSource.getAllSeasons(ALL_SEASONS_FETCH_LIMIT, 1))
            var pageSize = 0
            val totalPages = response.getOrNull(0)?.data?.search?.content?.fragments?.pageInfo?.totalResults?.let {
                // The expected page count is totalResults divided by the limit, plus one. With a
                // limit of 50 and 120 results, 120 / 50 = 2, so pageSize is 3. If totalResults is
                // missing, pageSize stays 0 and the size check below fails.
                pageSize = (it / ALL_SEASONS_FETCH_LIMIT).plus(1)
                multiPageAPICall.fetchAllPages(ALL_SEASONS_FETCH_LIMIT, it)
            }
            // Only successful pages are kept, so any failed page leaves response short of
            // pageSize.
            totalPages?.forEach {
                if (it is Resource.Success) {
                    response.add(it)
                }
            }


            // Every page has to be loaded successfully
            if (response.size != pageSize) {
                emit(Resource.Error(response.getOrNull(0)?.message ?: "Something Went Wrong"))
                return@flow
            }

            // A page whose results are null maps to null and adds nothing to the flattened list.
            val responseBigger: List<List<Season>?> = response.map {

                if (it.data?.search?.content?.results!= null) {
                    seasonsMapper.entityToModel(it.data)
                } else {
                    null
                }
            }
            val resourceFlattenedList: List<Season> =
                responseBigger.flatMap { it.orEmpty() }

            if (resourceFlattenedList.isEmpty()) {
                emit(Resource.Error(response.getOrNull(0)?.message ?: "Something Went Wrong"))
            } else {
                emit(Resource.Success(data = Seasons(resourceFlattenedList)))
            }
        }
    }

    override suspend fun getAllDesignersBySeason(
        season: String,
        pageInfoDetail: PageInfoDetail
    ): Flow<Resource<FashionShowsDataObject>> = flow{
        emit(Resource.Loading())
        val response= federatedGraphqlDataSource.getAllDesignersBySeason(season, pageInfoDetail.limit, pageInfoDetail.page )
        if(response.data != null)
        {
            val responseConvertedToDataObject= seasonsMapper.seasonsToFashionShows(response.data)
            if(responseConvertedToDataObject.fashionShowList.isNotEmpty())
            // isPaginating is false on every branch except a failure on a page after the first.
            emit(Resource.Success( responseConvertedToDataObject, false))
            else emit(Resource.Error(message = "Something Went Wrong", isPaginating = false))
        }else{
            emit(Resource.Error(message = response.message ?: "Something Went Wrong", isPaginating =pageInfoDetail.page!=1))
        }


    }
}
