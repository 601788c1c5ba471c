/*
 * Domain use case that forwards a page request for street styles to the repository. The caller
 * chooses the page, and the repository's flow of Resource-wrapped results comes back unchanged.
 */
package com.zenlevia.domain.usecases

import com.zenlevia.common.pagination.PageInfoDetail
import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.models.StreetStyleDataObject
import com.zenlevia.domain.repository.StreetStyleRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class GetStreetStyleUseCase @Inject constructor(private val streetStyleRepository: StreetStyleRepository) {
    suspend fun getStreetStyles(currentPage: PageInfoDetail): Flow<Resource<StreetStyleDataObject>> =
        streetStyleRepository.getStreetStyles(currentPage)
}
