/*
 * Domain use case that sends a login request to the Snap Chat repository and returns its flow of
 * login responses without changing them.
 */
package com.zenlevia.domain.usecases

import com.zenlevia.domain.models.LoginRequest
import com.zenlevia.domain.models.LoginResponse
import com.zenlevia.domain.repository.SnapChatRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class SnapChatLoginUseCase @Inject constructor(private val snapChatRepository: SnapChatRepository) {
    suspend fun snapChatLogin(loginRequest: LoginRequest): Flow<LoginResponse> =
        snapChatRepository.snapChatLogin(loginRequest)
}
