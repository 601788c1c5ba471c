/*
 * Domain use case that passes a try-on request to the Snap Chat repository and returns its flow,
 * which emits lists of try-on responses untouched.
 */
package com.zenlevia.domain.usecases

import com.zenlevia.domain.models.TryOnRequest
import com.zenlevia.domain.models.TryOnResponse
import com.zenlevia.domain.repository.SnapChatRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class SnapChatTryOnUseCase @Inject constructor(private val snapChatRepository: SnapChatRepository) {
    suspend fun tryOn(tryOnRequest: TryOnRequest): Flow<List<TryOnResponse>> =
        snapChatRepository.tryOn(tryOnRequest)
}
