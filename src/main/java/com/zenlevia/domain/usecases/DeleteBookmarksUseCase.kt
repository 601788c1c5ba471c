/*
 * Delegates bookmark deletion to BoardsRepository.
 */
package com.zenlevia.domain.usecases

import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.repository.BoardsRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class DeleteBookmarksUseCase @Inject constructor(private val boardsRepository: BoardsRepository) {

    /**
     * Both id lists default to empty, so a caller can pass only bookmark ids or only copilot ids;
     * both lists reach the repository unchanged.
     */
    suspend fun deleteBookmarks(
        bookmarkIds: List<Int> = listOf(),
        copilotIds: List<String> = listOf(),
    ): Flow<Resource<String?>> =
        boardsRepository.deleteBookmarks(
            bookmarkIds,
            copilotIds
        )

}
