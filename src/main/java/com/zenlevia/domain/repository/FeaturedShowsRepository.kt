/*
 * Declares a featured-show fetch paged by a cursor string and the fetchedShows count, filtered by
 * tab; its Flow is not wrapped in Resource.
 */
package com.zenlevia.domain.repository

import com.zenlevia.domain.models.FashionShowsDataObject
import kotlinx.coroutines.flow.Flow

interface FeaturedShowsRepository {
    suspend fun getAllFeaturedShows(
        cursor: String,
        fetchedShows: Int,
        selectedFilterTab: String
    ): Flow<FashionShowsDataObject>
}
