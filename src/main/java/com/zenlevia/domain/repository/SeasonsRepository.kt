/*
 * Declares an unpaged list of all seasons and a paged list of shows for one season string, each
 * wrapped in Resource inside a Flow.
 */
package com.zenlevia.domain.repository

import com.zenlevia.common.pagination.PageInfoDetail
import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.models.FashionShowsDataObject
import com.zenlevia.domain.models.Seasons
import kotlinx.coroutines.flow.Flow

interface SeasonsRepository {
    suspend fun getAllSeasons(): Flow<Resource<Seasons>>

    suspend fun getAllDesignersBySeason(
        season: String,
        pageInfoDetail: PageInfoDetail
    ): Flow<Resource<FashionShowsDataObject>>
}
