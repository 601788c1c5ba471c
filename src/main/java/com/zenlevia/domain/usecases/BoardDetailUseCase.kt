/*
 * Forwards board-detail requests to the injected BoardsRepository and returns its flow of
 * Resource-wrapped BoardDetail pages unchanged. One method loads a single board by id and the
 * other loads all bookmarks.
 */
package com.zenlevia.domain.usecases

import com.zenlevia.common.pagination.PageInfoDetail
import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.models.BoardDetail
import com.zenlevia.domain.repository.BoardsRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class BoardDetailUseCase @Inject constructor(private val boardsRepository: BoardsRepository) {

    suspend fun getBoardDetail(
        collectionId: Int,
        currentPage: PageInfoDetail
    ): Flow<Resource<BoardDetail>> =
        boardsRepository.getBoardDetail(collectionId, currentPage)


    /**
     * Returns the same result type as getBoardDetail, but takes no collection id.
     */
    suspend fun getAllBookmarks(
        currentPage: PageInfoDetail
    ): Flow<Resource<BoardDetail>> =
        boardsRepository.getAllBookmarks(currentPage)

}
