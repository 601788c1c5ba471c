/*
 * Forwards board listing calls to BoardsRepository: a paged request for all boards as AllBoards,
 * and an unpaged request for the saved-looks Board, which may be null inside the Resource.
 */
package com.zenlevia.domain.usecases

import com.zenlevia.common.bottomSheet.Board
import com.zenlevia.common.pagination.PageInfoDetail
import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.models.AllBoards
import com.zenlevia.domain.repository.BoardsRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class GetBoardsUseCase @Inject constructor(private val boardsRepository: BoardsRepository) {

    suspend fun getBoards(currentPage: PageInfoDetail): Flow<Resource<AllBoards>> =
        boardsRepository.getBoards(currentPage)

    suspend fun getAllSavedLooksBoard(): Flow<Resource<Board?>> =
        boardsRepository.getAllSavedLooksBoard()

}
