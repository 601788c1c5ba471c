/*
 * Passes a new board's name and inputs straight to BoardsRepository and returns its flow of
 * Resource-wrapped Board results, without validating anything first.
 */
package com.zenlevia.domain.usecases

import com.zenlevia.common.bottomSheet.Board
import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.models.BoardInputs
import com.zenlevia.domain.repository.BoardsRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class CreateBoardUseCase @Inject constructor(private val boardsRepository: BoardsRepository) {

    suspend fun createBoard(
        collectionName: String,
        boardInputs: BoardInputs
    ): Flow<Resource<Board>> =
        boardsRepository.createBoard(collectionName, boardInputs)

}
