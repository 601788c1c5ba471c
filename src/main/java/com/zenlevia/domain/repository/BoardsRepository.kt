/*
 * Declares the board operations: paging through boards and bookmarks, creating, renaming and
 * deleting boards, adding images to a board, and removing bookmarks. Every method suspends and
 * returns a Flow whose values are wrapped in Resource, so callers collect the result instead of
 * receiving it directly.
 */
package com.zenlevia.domain.repository

import com.zenlevia.common.bottomSheet.Board
import com.zenlevia.common.pagination.PageInfoDetail
import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.models.AllBoards
import com.zenlevia.domain.models.BoardDetail
import com.zenlevia.domain.models.BoardInputs
import kotlinx.coroutines.flow.Flow

interface BoardsRepository {

    suspend fun getBoards(currentPage: PageInfoDetail): Flow<Resource<AllBoards>>

    suspend fun getBoardDetail(
        collectionId: Int,
        currentPage: PageInfoDetail
    ): Flow<Resource<BoardDetail>>

    suspend fun createBoard(
        collectionName: String,
        boardInputs: BoardInputs
    ): Flow<Resource<Board>>

    suspend fun deleteBoard(boardId: Int): Flow<Resource<String>>

    suspend fun addImagesToExistingBoard(
        boardInputs: BoardInputs,
        board: Board
    ): Flow<Resource<Board>>

    suspend fun renameBoard(boardId: Int, updatedCollectionName: String): Flow<Resource<Board>>

    /**
     * Takes two independent id lists, Int bookmark ids and String copilot ids, emitting a String
     * result like deleteBoard.
     */
    suspend fun deleteBookmarks(
        bookmarkIds: List<Int>,
        copilotIds: List<String>
    ): Flow<Resource<String>>

    /**
     * Emits the same BoardDetail type as getBoardDetail, so both can share one paged display.
     */
    suspend fun getAllBookmarks(currentPage: PageInfoDetail): Flow<Resource<BoardDetail>>

    suspend fun getAllSavedLooksBoard(): Flow<Resource<Board>>
}
