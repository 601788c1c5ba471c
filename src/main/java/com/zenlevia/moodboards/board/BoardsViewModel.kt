/*
 * Turns board screen events into paged board fetches, image additions to a board, analytics events
 * and a refresh of the saved looks board. Board data lives in the shared BoardsState object rather
 * than in this view model: each coroutine runs on the injected dispatcher in viewModelScope, and
 * every Resource the use cases emit is written into BoardsState.
 */
package com.zenlevia.moodboards.board

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorlador.zenlevia.logger.CompositeLogger
import com.zenlevia.analyticstracker.AnalyticsEventInteractor
import com.zenlevia.common.bottomSheet.Board
import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.models.AllBoards
import com.zenlevia.domain.models.BoardInputs
import com.zenlevia.domain.usecases.GetBoardsUseCase
import com.zenlevia.domain.usecases.UpdateBoardUseCase
import com.zenlevia.moodboards.BoardsScreenEvents
import com.zenlevia.moodboards.BoardsState
import com.zenlevia.moodboards.refreshAllSavedLooksBoard
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * Manages interactions with boards
 */
@HiltViewModel
class BoardsViewModel @Inject constructor(
    private val analytics: AnalyticsEventInteractor,
    private val dispatcher: CoroutineDispatcher,
    private val getBoardsUseCase: GetBoardsUseCase,
    private val updateBoardUseCase: UpdateBoardUseCase,
    private val compositeLogger: CompositeLogger,
) : ViewModel() {
    private fun getBoards() {
        // After the paginator reports the end of results, further FetchAllBoards events start no
        // request.
        if (BoardsState.boardPaginator.endOfResults) {
            return
        }

        // Called before the launch, so the coroutine reads currentPage only after startPagination
        // has run.
        BoardsState.boardPaginator.startPagination()
        viewModelScope.launch(dispatcher) {
            // Every emission, not only Success, goes to updateBoardList, which is called here
            // without the true flag that refreshMyBoards passes.
            getBoardsUseCase.getBoards(
                BoardsState.boardPaginator.currentPage
            ).collect { responseState ->
                BoardsState.updateBoardList(responseState)
                compositeLogging(responseState)
            }
        }
    }

    private fun addItemToExistingBoard(boardInputs: BoardInputs, board: Board) {
        viewModelScope.launch(dispatcher) {
            updateBoardUseCase.addImagesToExistingBoard(boardInputs, board)
                .collect { responseState ->
                    if (responseState is Resource.Success) {
                        // Only a Success with non-null data changes BoardsState; other states are
                        // dropped and nothing is logged.
                        responseState.data?.let { BoardsState.updateBoard(it) }
                    }
                }
        }
    }

    fun onEvent(event: BoardsScreenEvents) {
        when (event) {
            is BoardsScreenEvents.AddItemToExistingBoard -> {
                // A null boardInputs falls back to a default BoardInputs, so the update still
                // runs.
                addItemToExistingBoard(
                    event.boardInputs ?: BoardInputs(),
                    event.board
                )
            }
            is BoardsScreenEvents.FetchAllBoards -> {
                getBoards()
            }
            is BoardsScreenEvents.LogMyBoardScreenViewAnalytics -> {
                analytics.logEvents(
                    "screen_viewed",
                    mapOf(
                        "screen_id" to "myBoards",
                        "screen_name" to "My Boards",
                    )
                )
            }
            is BoardsScreenEvents.LogBoardCtaAnalytics -> {
                analytics.logEvents(
                    "cta_clicked",
                    mapOf(
                        "cta_title" to event.ctaTitle,
                        "screen_id" to event.screenID,
                    )
                )
            }
            is BoardsScreenEvents.RefreshBoardData -> {
                // This refreshes only the saved looks board, not the paged user boards, and passes
                // no logger, so nothing is logged.
                refreshAllSavedLooksBoard(
                    getBoardsUseCase,
                    dispatcher,
                )
            }
            else -> {}
        }
    }

    /**
     * Only Error and Success are logged; any other Resource state is passed over silently.
     */
    private fun compositeLogging(responseState: Resource<AllBoards>) {
        if (responseState is Resource.Error) {
            compositeLogger.logInfo("Failed to fetch all boards")
        } else if (responseState is Resource.Success) {
            compositeLogger.logInfo("Successfully fetched all boards")
        }
    }
}
