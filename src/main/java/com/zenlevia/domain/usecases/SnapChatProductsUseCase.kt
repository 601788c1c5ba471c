/*
 * Domain use case that exposes the repository's flow of Snap Chat looks unchanged, for callers
 * that need the full set.
 */
package com.zenlevia.domain.usecases

import com.zenlevia.domain.models.SnapChatLooks
import com.zenlevia.domain.repository.SnapChatRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class SnapChatProductsUseCase @Inject constructor(private val snapChatRepository: SnapChatRepository) {
    suspend fun getAllLooks(): Flow<SnapChatLooks> {
        return snapChatRepository.getAllLooks()
    }
}
