/*
 * Declares suspending brand lookups, each returning a Flow: one for all brands, one for fashion
 * shows by slug.
 */
package com.zenlevia.domain.repository

import com.zenlevia.domain.models.Brands
import com.zenlevia.domain.models.FashionShowsDataObject

import kotlinx.coroutines.flow.Flow

interface BrandsRepository {
    suspend fun getAllBrands(): Flow<Brands>

    suspend fun getAllBrandsBySlug(slug: String): Flow<FashionShowsDataObject>

}
