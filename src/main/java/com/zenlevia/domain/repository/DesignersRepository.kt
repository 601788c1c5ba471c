/*
 * Declares a paged list of seasons for one brand string and an unpaged list of all designers, both
 * delivered as a Flow of Resource.
 */
package com.zenlevia.domain.repository

import com.zenlevia.common.pagination.PageInfoDetail
import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.models.Designers
import com.zenlevia.domain.models.FashionShowsDataObject
import kotlinx.coroutines.flow.Flow

interface DesignersRepository {
    suspend fun getAllSeasonsByDesigner(
        brand: String,
        pageInfoDetail: PageInfoDetail
    ): Flow<Resource<FashionShowsDataObject>>

    suspend fun getAllDesigners(): Flow<Resource<Designers>>
}
