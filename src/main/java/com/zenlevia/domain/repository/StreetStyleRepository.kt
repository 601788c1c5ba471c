/*
 * Declares one paged street-style fetch that takes a PageInfoDetail and emits a Resource-wrapped
 * result through a Flow.
 */
package com.zenlevia.domain.repository

import com.zenlevia.common.pagination.PageInfoDetail
import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.models.StreetStyleDataObject
import kotlinx.coroutines.flow.Flow

interface StreetStyleRepository {
    suspend fun getStreetStyles(currentPage: PageInfoDetail): Flow<Resource<StreetStyleDataObject>>
}
