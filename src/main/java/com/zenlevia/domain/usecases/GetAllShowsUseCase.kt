/*
 * Provides two paged lookups of fashion shows: the designers shown in a season, through
 * SeasonsRepository, and the seasons a designer showed in, through DesignersRepository. Both pass
 * their paging info through unchanged and return the repository's flow of Resource-wrapped,
 * nullable FashionShowsDataObject.
 */
package com.zenlevia.domain.usecases

import com.zenlevia.common.pagination.PageInfoDetail
import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.models.FashionShowsDataObject
import com.zenlevia.domain.repository.DesignersRepository
import com.zenlevia.domain.repository.SeasonsRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class GetAllShowsUseCase @Inject constructor(
    private val seasonsRepository: SeasonsRepository,
    private val brandsRepository: DesignersRepository
    ){

    suspend fun fetchAllBrandsBySeason(season: String, pageInfoDetail: PageInfoDetail): Flow<Resource<FashionShowsDataObject?>> {
       return seasonsRepository.getAllDesignersBySeason(season, pageInfoDetail)
    }

    suspend fun fetchAllSeasonsByBrand(brand: String, pageInfoDetail: PageInfoDetail): Flow<Resource<FashionShowsDataObject?>> {
        return brandsRepository.getAllSeasonsByDesigner(brand, pageInfoDetail)
    }

}
