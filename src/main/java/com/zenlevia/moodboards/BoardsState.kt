/*
 * Holds one shared, process-wide cache of boards, a pagination cursor, and two StateFlows for
 * observers to collect. updateBoardList merges a response into the cached list, moves the
 * paginator forward, and publishes the result through boardItem. resetBoardPaginator clears the
 * cache so the next fetch starts over.
 */
package com.zenlevia.moodboards

import com.zenlevia.common.bottomSheet.Board
import com.zenlevia.common.networkresponse.refactorApiResponse
import com.zenlevia.common.pagination.Paginator
import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.models.AllBoards
import com.zenlevia.moodboards.utils.BOARDS_FETCH_LIMIT
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object BoardsState {
    private val allBoards = AllBoards()
    /**
     * resetBoardPaginator and a first-page response rebuild the paginator with these same
     * arguments, so all three must stay in step.
     */
    var boardPaginator = Paginator(0, 19)

    private val boardItemMutable: MutableStateFlow<Resource<List<Board>>> =
        MutableStateFlow(Resource.Initialized())
    val boardItem: StateFlow<Resource<List<Board>>> = boardItemMutable.asStateFlow()

    private val allSavedLooksBoardMutable: MutableStateFlow<Resource<Board>> =
        MutableStateFlow(Resource.Initialized())
    val allSavedLooksBoard: StateFlow<Resource<Board>> = allSavedLooksBoardMutable.asStateFlow()

    fun getBoardList(): ArrayList<Board> {
        return allBoards.boards
    }

    fun isBoardDataAvailable(): Boolean {
        return allBoards.boards.isNotEmpty()
    }

    fun updateBoardList(allBoards: Resource<AllBoards>, isFirstData: Boolean = false) {
        // Set in the caller's order: values launched separately could land out of order (Loading
        // after Success left the boards screen empty).
        boardItemMutable.value =
                refactorApiResponse(
                    allBoards,
                    handleApiSuccessResponse(allBoards.data, isFirstData),
                    boardPaginator
                )
    }

    fun updateAllSavedLooksBoard(board: Resource<Board>) {
        allSavedLooksBoardMutable.value = board
    }

    /**
     * Replaces every cached board whose id matches. If no id matches, the list is left unchanged.
     * Setting an element does not change the list's size, so it does not break the running
     * forEach.
     */
    fun updateBoard(board: Board) {
        getBoardList().forEach {
            if (it.id == board.id) {
                getBoardList()[getBoardList().indexOf(it)] = board
            }
        }
    }

    fun resetBoardPaginator() {
        boardPaginator = Paginator(0, 19)
        // Clearing the data as well means a later non-first page cannot append to boards left over
        // from an earlier session.
        clearBoardData()
    }

    private fun handleApiSuccessResponse(
        data: AllBoards?,
        isFirstData: Boolean
    ): List<Board> {
        // A null payload, such as one from a loading or error Resource, leaves both the cache and
        // the paginator untouched. The current list is still returned.
        data?.run {
            if (isFirstData) {
                allBoards.boards = boards
                boardPaginator = Paginator(0, 19)
            } else {
                allBoards.boards.addAll(boards)
            }
            allBoards.totalBoards = totalBoards
            // The paginator moves forward by the number of boards this page actually returned, not
            // by the limit that was requested.
            boardPaginator.updateOffsetPaginationResult(boards.size)
            // Pages after the first one use a limit of at least 20
            if (boardPaginator.currentPage.limit < BOARDS_FETCH_LIMIT) {
                boardPaginator.currentPage.limit = BOARDS_FETCH_LIMIT
            }
        }
        return getBoardList()
    }

    /**
     * Only the cached data is reset. The paginator and both flows keep their current values.
     */
    fun clearBoardData() {
        allBoards.boards = ArrayList()
        allBoards.totalBoards = 0
    }
}
