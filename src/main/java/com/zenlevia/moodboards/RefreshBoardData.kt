package com.zenlevia.moodboards

import com.dorlador.zenlevia.logger.CompositeLogger
import com.zenlevia.common.bottomSheet.Board
import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.usecases.GetBoardsUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Refreshes the user's boards and the all saved looks board.
 * Calls the domain layer functionalities and updates [BoardsState].
 */
fun refreshBoardData(
    getBoardsUseCase: GetBoardsUseCase,
    dispatcher: CoroutineDispatcher,
    compositeLogger: CompositeLogger? = null
) {
    // The two refreshes are launched independently, so they can finish in either order.
    refreshMyBoards(getBoardsUseCase, dispatcher, compositeLogger)
    refreshAllSavedLooksBoard(getBoardsUseCase, dispatcher, compositeLogger)
}

/**
 * Refreshes the boards created by the user, starting again from the first page
 */
fun refreshMyBoards(
    getBoardsUseCase: GetBoardsUseCase,
    dispatcher: CoroutineDispatcher,
    compositeLogger: CompositeLogger? = null,
) {
    // The reset runs before the launch, so the page read inside the coroutine is already the first
    // page.
    BoardsState.resetBoardPaginator()
    // GlobalScope is not tied to any screen, so the refresh keeps running after the caller goes
    // away.
    GlobalScope.launch(dispatcher) {
        getBoardsUseCase.getBoards(
            BoardsState.boardPaginator.currentPage
        ).collect {
            // Passing true here separates this refresh from the paginated load in BoardsViewModel,
            // which omits the flag.
            BoardsState.updateBoardList(it, true)
            if (it is Resource.Error<*>) {
                compositeLogger?.logInfo("Failed to fetch all boards")
            } else if (it is Resource.Success<*>) {
                compositeLogger?.logInfo("Successfully fetched all boards")
            }
        }
    }
}

/**
 * Refreshes the board holding all of the user's saved looks (bookmarks)
 */
fun refreshAllSavedLooksBoard(
    getBoardsUseCase: GetBoardsUseCase,
    dispatcher: CoroutineDispatcher,
    compositeLogger: CompositeLogger? = null,
) {
    // Unlike refreshMyBoards, nothing is reset here, because this board is not paginated.
    GlobalScope.launch(dispatcher) {
        getBoardsUseCase.getAllSavedLooksBoard()
            .collect {
                @Suppress("UNCHECKED_CAST")
                BoardsState.updateAllSavedLooksBoard(it as Resource<Board>)
                if (it is Resource.Error<*>) {
                    compositeLogger?.logInfo("Failed to fetch all bookmarks")
                } else if (it is Resource.Success<*>) {
                    compositeLogger?.logInfo("Successfully fetched all bookmarks")
                }
            }
    }
}
