/*
 * Reads a Boolean status flow from the repository and saves the status with a no-argument call, so
 * what gets stored is decided entirely in the repository.
 */
package com.zenlevia.domain.usecases

import com.zenlevia.domain.repository.SnapChatRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class SnapTermAcceptanceStatusUseCase @Inject constructor(private val snapChatRepository: SnapChatRepository) {
    suspend fun getUserStatus(): Flow<Boolean> {
        return snapChatRepository.getUserStatus()
    }

    suspend fun saveUserStatus() {
        snapChatRepository.saveUserStatus()
    }
}
