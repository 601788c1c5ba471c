/*
 * Offers two ways to read latest shows from LatestShowsRepository: a paged fetch wrapped in
 * Resource, and an unwrapped flow of cached data that may emit null.
 */
package com.zenlevia.domain.usecases

import com.zenlevia.common.pagination.PageInfoDetail
import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.models.FashionShowsDataObject
import com.zenlevia.domain.repository.LatestShowsRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class GetLatestShowsUseCase @Inject constructor(
    private val latestShowsRepository: LatestShowsRepository
){

    suspend fun fetchLatestShows(currentPage: PageInfoDetail): Flow<Resource<FashionShowsDataObject?>> {
        return latestShowsRepository.getAllLatestShows(currentPage)
    }

    /**
     * Needs no paging info, unlike fetchLatestShows.
     */
    suspend fun getCachedLatestShowsData(): Flow<FashionShowsDataObject?> =
        latestShowsRepository.getCachedLatestShowsData()

}
