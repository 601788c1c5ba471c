/*
 * Handles bookmark removal for the board detail screen and exposes its progress as a state flow. A
 * DeleteBookmarks event starts a coroutine on the injected dispatcher that collects the delete use
 * case's emissions. Each emission is stored as the current state and its outcome is logged. An
 * analytics event is recorded once that flow completes. The screen can call
 * resetDeleteBookmarksState to return the flow to its initial value, and refreshBoardData
 * separately rebuilds the shared BoardsState board list after resetting its paginator.
 */
package com.zenlevia.moodboards.deleteBookmarks

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorlador.zenlevia.logger.CompositeLogger
import com.zenlevia.analyticstracker.AnalyticsEventInteractor
import com.zenlevia.common.networkresponse.refactorApiResponse
import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.usecases.DeleteBookmarksUseCase
import com.zenlevia.domain.usecases.GetBoardsUseCase
import com.zenlevia.moodboards.BoardsState
import com.zenlevia.moodboards.boarddetail.BoardDetailScreenEvents
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DeleteBookmarksViewModel @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val deleteBookmarksUseCase: DeleteBookmarksUseCase,
    private val getBoardsUseCase: GetBoardsUseCase,
    internal val compositeLogger: CompositeLogger,
    private val analytics: AnalyticsEventInteractor
): ViewModel() {

    /**
     * Starts as Initialized with an empty payload, and resetDeleteBookmarksState restores exactly
     * this value.
     */
    private val _deleteBookmarksState =
        MutableStateFlow<Resource<String>>(Resource.Initialized(""))
    val deleteBookmarksState: StateFlow<Resource<String>> = _deleteBookmarksState.asStateFlow()

    private fun deleteBookmarks(bookmarkIds: List<Int>){
        viewModelScope.launch(dispatcher) {
            // handleDeleteApiSuccessResponse is evaluated as an argument before
            // refactorApiResponse is called, so the state is updated and logged for every
            // emission, not only successful ones.
            deleteBookmarksUseCase.deleteBookmarks(bookmarkIds).collect{
                @Suppress("UNCHECKED_CAST")
                refactorApiResponse(it, handleDeleteApiSuccessResponse(it as Resource<String>))
            }
            // Runs only after the use case flow completes, once per delete request, whatever the
            // final outcome was.
            logRemoveImagesAnalytics()
        }
    }

    private fun logRemoveImagesAnalytics(){
        analytics.logEvents(
            "content_activity",
            mapOf(
                "activity" to "unsave",
                "screen_id" to "removeFromBoard"
            )
        )
    }

    internal fun handleDeleteApiSuccessResponse(status: Resource<String>) {
        // Set in the collector's order: values launched separately could land out of order
        // (Loading after Success left the remove confirmation open).
        _deleteBookmarksState.value = status
        compositeLogging()
    }

    private fun compositeLogging() {
        // Reads the value handleDeleteApiSuccessResponse just wrote; Loading or Initialized values
        // log nothing.
        when (deleteBookmarksState.value) {
            is Resource.Error -> {
                compositeLogger.logInfo("Failed to remove bookmark")
            }

            is Resource.Success -> {
                compositeLogger.logInfo("Successfully removed Bookmark")
            }

            else -> {}
        }
    }

    fun refreshBoardData() {
        // The paginator is reset before launching, so currentPage is read after the reset and the
        // board list is refetched from that page.
        BoardsState.resetBoardPaginator()
        viewModelScope.launch(dispatcher) {
            val nextPage = BoardsState.boardPaginator.currentPage
            getBoardsUseCase.getBoards(nextPage).collect { response ->
                BoardsState.updateBoardList(response, true)
                when (response) {
                    is Resource.Error -> {
                        compositeLogger.logInfo("Failed to fetch all boards")
                    }

                    is Resource.Success -> {
                        compositeLogger.logInfo("Successfully fetched all boards")
                    }

                    else -> {}
                }
            }
        }
    }

    fun resetDeleteBookmarksState() {
        _deleteBookmarksState.value = Resource.Initialized("")
    }


    fun onEvent(event: BoardDetailScreenEvents){
        // Only DeleteBookmarks is acted on; any other board detail event is ignored by this view
        // model.
        when(event){
            is BoardDetailScreenEvents.DeleteBookmarks -> deleteBookmarks(bookmarkIds = event.bookmarkIds)
            else -> {}
        }
    }

}
