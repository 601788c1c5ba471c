/*
 * Domain use case for changing an existing board, either by adding images from board inputs or by
 * renaming it by id. Both calls go straight to the boards repository and return its flow of
 * Resource-wrapped Board.
 */
package com.zenlevia.domain.usecases

import com.zenlevia.common.bottomSheet.Board
import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.models.BoardInputs
import com.zenlevia.domain.repository.BoardsRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class UpdateBoardUseCase @Inject constructor(private val boardsRepository: BoardsRepository) {
    suspend fun addImagesToExistingBoard(boardInputs: BoardInputs, board: Board): Flow<Resource<Board>> =
        boardsRepository.addImagesToExistingBoard(boardInputs, board)

    suspend fun renameBoard(boardId: Int,updatedCollectionName: String): Flow<Resource<Board>> =
        boardsRepository.renameBoard(boardId, updatedCollectionName)

}
