/*
 * Builds cold flows that load designers and a designer's seasons from the federated GraphQL data
 * source and map them to domain models through DesignersMapper. getAllDesigners fetches a first
 * page of 100, reads the reported total from it, has MultiPageAPICaller fetch pages for that
 * total, and succeeds only when the kept page count matches the expected one. Each flow emits
 * Loading first and then at most one Success or Error.
 */
package com.zenlevia.data.repository

import com.zenlevia.common.pagination.PageInfoDetail
import com.zenlevia.common.utils.Resource
import com.zenlevia.data.mapper.DesignersMapper
import com.zenlevia.data.remote.datasource.FederatedGraphqlDataSource
import com.zenlevia.data.utils.MultiPageAPICaller
import com.zenlevia.domain.models.Designers
import com.zenlevia.domain.models.FashionShowsDataObject
import com.zenlevia.domain.repository.DesignersRepository
import com.zenlevia.federatedgql.GetDesignersQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

class DesignersRepositoryImpl @Inject
constructor(
    val federatedGraphqlDataSource: FederatedGraphqlDataSource,
    private val designersMapper: DesignersMapper
) : DesignersRepository {

    override suspend fun getAllDesigners(): Flow<Resource<Designers>> {

        return flow {

            emit(Resource.Loading())

            // Holds the first-page response plus every successful extra page, and its size is
            // compared to pageLimit below.
            val mutableList = mutableListOf<Resource<GetDesignersQuery.Data>>()

            val responseOne = federatedGraphqlDataSource.getAllDesigners(100, 1)

            mutableList.add(responseOne)

            var pageLimit = 0
            var pageResponse: List<Resource<GetDesignersQuery.Data>>? = null

            val multiPageAPICaller = MultiPageAPICaller { page: Int ->
                listOf(federatedGraphqlDataSource.getAllDesigners(100, page))
            }

            // Only the first page's pageInfo drives paging; if it is missing, pageLimit stays 0,
            // the size check fails and an Error is emitted.
            val totalResults = mutableList[0].data?.search?.content?.fragments?.pageInfo?.totalResults

            if (totalResults != null) {
                // Integer division plus one, e.g. 250 results gives 250/100 + 1 = 3 expected
                // pages.
                pageLimit = (totalResults.div(100) + 1)
                pageResponse = multiPageAPICaller.fetchAllPages(100, totalResults)
            }

            // Failed pages are dropped, so any failure leaves the list short and trips the size
            // check.
            pageResponse?.forEach {
                if (it is Resource.Success)
                    mutableList.add(it)
            }

            // Every page must have been fetched successfully
            if (mutableList.size != pageLimit) {
                // The first page's message is reused even when a later page caused the shortfall.
                val message = mutableList[0].message ?: "Something Went Wrong"
                emit(Resource.Error(message))
                return@flow
            }

            // Pages without results contribute nothing; the rest are mapped and concatenated in
            // fetch order.
            val listOfDesigners = mutableList.map {
                if (it.data?.search?.content?.results != null) {
                    designersMapper.entityToModel(it.data!!)
                } else {
                    null
                }
            }.flatMap { it ?: emptyList() }

            // All pages can succeed yet hold no designers, which is also reported as an Error.
            if (listOfDesigners.isNotEmpty()) {
                emit(Resource.Success(Designers(listOfDesigners)))
            }else{
                val message = mutableList[0].message ?: "Something Went Wrong"
                emit(Resource.Error(message))
            }

        }
    }

    override suspend fun getAllSeasonsByDesigner(
        brand: String,
        pageInfoDetail: PageInfoDetail
    ): Flow<Resource<FashionShowsDataObject>> {
        return flow {

            emit(Resource.Loading())

            val brandResponse = federatedGraphqlDataSource.getAllSeasonsByDesigner(
                brand,
                limit = pageInfoDetail.limit,
                page = pageInfoDetail.page,
            )

            if (brandResponse.data == null) {
                val errorMessage =
                    brandResponse.message ?: "Something Went Wrong"
                // isPaginating is true for any page after the first, so a failing page 2 reports
                // isPaginating = true.
                emit(Resource.Error(errorMessage, isPaginating = (pageInfoDetail.page != 1)))
            } else {
                val fashionShows =
                    designersMapper.brandsToFashionShows(designerBrandsResponse = brandResponse.data!!)

                if (fashionShows.fashionShowList.isNotEmpty()) {
                    emit(Resource.Success(fashionShows, false))
                } else {
                    // An empty result on a later page emits nothing, so the flow ends right after
                    // Loading.
                    if (pageInfoDetail.page == 1) {
                        emit(Resource.Error("Something Went Wrong", isPaginating = false))
                    }
                }
            }
        }
    }

}
