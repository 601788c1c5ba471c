/*
 * Declares a paged latest-shows fetch wrapped in Resource and a separate cached-data Flow whose
 * emitted value is nullable and unwrapped.
 */
package com.zenlevia.domain.repository

import com.zenlevia.common.pagination.PageInfoDetail
import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.models.FashionShowsDataObject
import kotlinx.coroutines.flow.Flow

interface LatestShowsRepository {
    suspend fun getAllLatestShows(currentPage: PageInfoDetail): Flow<Resource<FashionShowsDataObject>>

    suspend fun getCachedLatestShowsData(): Flow<FashionShowsDataObject?>
}
