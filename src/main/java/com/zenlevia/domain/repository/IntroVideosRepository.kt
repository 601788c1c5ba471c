/*
 * Declares fetching all intro videos and a non-Flow lookup of one cached video by uri, which may
 * return null.
 */
package com.zenlevia.domain.repository

import com.zenlevia.domain.models.IntroVideo
import kotlinx.coroutines.flow.Flow

interface IntroVideosRepository {
    suspend fun getIntroVideos(): Flow<List<IntroVideo>>

    suspend fun getCachedIntroVideos(uri: String): IntroVideo?
}
