/*
 * Exposes street-style pages as a cold flow of Resource states: a network check, then a Loading or
 * Paginating marker, then one federated GraphQL fetch mapped to a domain object. Any page other
 * than 1 marks its errors as paginating.
 */
package com.zenlevia.data.repository

import com.zenlevia.common.pagination.PageInfoDetail
import com.zenlevia.common.utils.Resource
import com.zenlevia.data.mapper.StreetStyleMapper
import com.zenlevia.data.remote.datasource.FederatedGraphqlDataSource
import com.zenlevia.data.utils.NetworkHandler
import com.zenlevia.domain.models.StreetStyleDataObject
import com.zenlevia.domain.repository.StreetStyleRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class StreetStyleRepositoryImpl @Inject constructor(
    private val networkHandler: NetworkHandler,
    private val federatedGraphqlDataSource: FederatedGraphqlDataSource
) : StreetStyleRepository {

    override suspend fun getStreetStyles(currentPage: PageInfoDetail): Flow<Resource<StreetStyleDataObject>> =
        flow {
            // When offline, a single Error is emitted and the flow stops before any loading state
            // or request.
            if (!networkHandler.isNetworkAvailable()) {
                emit(
                    Resource.Error(
                        message = "Internet is not available", isPaginating = currentPage.page != 1
                    )
                )
                return@flow
            }
            // Page 1 emits Loading and any later page emits Paginating, so page 3 shows
            // Paginating.
            emit(
                if (currentPage.page == 1) Resource.Loading() else Resource.Paginating()
            )
            val response = federatedGraphqlDataSource.getStreetStyles(
                currentPage.limit, currentPage.page
            )
            // With null data, the message goes through toString, so a null message becomes the
            // text "null".
            if (response.data == null) {
                emit(
                    Resource.Error(
                        message = response.message.toString(),
                        isPaginating = currentPage.page != 1
                    )
                )
            } else {
                val streetStyle = StreetStyleMapper().entityToModel(response.data!!)
                // Success always carries false as its second argument.
                emit(Resource.Success(streetStyle, false))
            }

        }
}
