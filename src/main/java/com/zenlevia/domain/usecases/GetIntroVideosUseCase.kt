/*
 * Returns IntroVideosRepository's flow of intro videos as it is, with no Resource wrapper; each
 * list it emits may be null.
 */
package com.zenlevia.domain.usecases

import com.zenlevia.domain.models.IntroVideo
import com.zenlevia.domain.repository.IntroVideosRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class GetIntroVideosUseCase @Inject constructor(private val introVideosRepository: IntroVideosRepository) {

    suspend fun getIntroVideos(): Flow<List<IntroVideo>?> =
        introVideosRepository.getIntroVideos()

}
