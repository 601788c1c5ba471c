/*
 * Serves brand data as cold flows: each collection calls the Apollo data source, passes the
 * response data through BrandsMapper and emits the single mapped result.
 */
package com.zenlevia.data.repository

import com.zenlevia.data.mapper.BrandsMapper
import com.zenlevia.data.remote.datasource.ZenleViaApolloDataSource
import com.zenlevia.domain.models.Brands
import com.zenlevia.domain.models.FashionShowsDataObject
import com.zenlevia.domain.repository.BrandsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class BrandsRepositoryImpl @Inject constructor(
    private val zenleViaApolloDataSource: ZenleViaApolloDataSource,
    private val brandsMapper: BrandsMapper
) : BrandsRepository {

    /**
     * The request runs only when the returned flow is collected, not when this function is called,
     * and a failing request surfaces as an exception in the collector.
     */
    override suspend fun getAllBrands(): Flow<Brands> = flow {
        brandsMapper.entityToModel(zenleViaApolloDataSource.getAllBrands().data).also {
            emit(it)
        }
    }

    override suspend fun getAllBrandsBySlug(slug: String): Flow<FashionShowsDataObject> = flow {
        brandsMapper.brandsToFashionShows(zenleViaApolloDataSource.getAllBrandsBySlug(slug).data).also {
            emit(it)
        }
    }
}
