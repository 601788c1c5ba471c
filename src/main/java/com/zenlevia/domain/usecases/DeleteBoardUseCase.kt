/*
 * Delegates deleting one board by id to BoardsRepository and returns its flow of Resource results,
 * which may carry a nullable string.
 */
package com.zenlevia.domain.usecases

import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.repository.BoardsRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class DeleteBoardUseCase @Inject constructor(private val boardsRepository: BoardsRepository) {

    suspend fun deleteBoard(
        boardId: Int,
    ): Flow<Resource<String?>> =
        boardsRepository.deleteBoard(
            boardId,
        )

}
