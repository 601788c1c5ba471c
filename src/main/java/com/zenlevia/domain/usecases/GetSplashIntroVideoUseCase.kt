/*
 * Domain use case that fetches the cached intro video for a URI from the repository and passes its
 * nullable result through unchanged.
 */
package com.zenlevia.domain.usecases

import com.zenlevia.domain.models.IntroVideo
import com.zenlevia.domain.repository.IntroVideosRepository

import javax.inject.Inject

class GetSplashIntroVideoUseCase @Inject constructor(
    private val introVideosRepository: IntroVideosRepository
) {
    suspend fun getIntroVideoForURI(
        uri: String
    ): IntroVideo? {
        return introVideosRepository.getCachedIntroVideos(uri = uri)
    }
}
