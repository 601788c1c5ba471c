/*
 * Passes a cursor, the count of shows fetched so far and the selected filter tab to
 * FeaturedShowsRepository. It returns that flow of FashionShowsDataObject directly, with no
 * Resource wrapper.
 */
package com.zenlevia.domain.usecases

import com.zenlevia.domain.models.FashionShowsDataObject
import com.zenlevia.domain.repository.FeaturedShowsRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class GetFeaturedShowsUseCase @Inject constructor(
            private val featuredShowsRepository: FeaturedShowsRepository
        ){

    suspend fun fetchFeaturedShows(
        cursor: String, fetchedShows: Int, selectedFilterTab: String
    ): Flow<FashionShowsDataObject> {

        return featuredShowsRepository.getAllFeaturedShows(cursor, fetchedShows, selectedFilterTab)

    }

}
