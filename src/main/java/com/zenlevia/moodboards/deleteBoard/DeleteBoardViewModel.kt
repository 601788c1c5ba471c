/*
 * Deletes a board and reports the outcome as a single string state. onEvent sends a DeleteBoard
 * event to deleteBoard, which collects the delete use case's flow on the injected dispatcher. Each
 * emission goes to handleDeleteApiSuccessResponse, which pushes the success data or failure
 * message into _deleteBoardState and logs it. Screens read that state through getDeleteBoardState,
 * which resets it before returning it.
 */
package com.zenlevia.moodboards.deleteBoard

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorlador.zenlevia.logger.CompositeLogger
import com.zenlevia.analyticstracker.AnalyticsEventInteractor
import com.zenlevia.common.networkresponse.refactorApiResponse
import com.zenlevia.domain.models.BoardDetail
import com.zenlevia.domain.usecases.DeleteBoardUseCase
import com.zenlevia.domain.usecases.GetBoardsUseCase
import com.zenlevia.moodboards.refreshBoardData
import com.zenlevia.moodboards.boarddetail.BoardDetailScreenEvents
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DeleteBoardViewModel @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val deleteBoardUseCase: DeleteBoardUseCase,
    private val getBoardsUseCase: GetBoardsUseCase,
    private val analytics: AnalyticsEventInteractor,
    private val compositeLogger: CompositeLogger
) : ViewModel() {
    /**
     * Holds the latest success data or failure message. As a StateFlow it skips a value equal to
     * the current one, so repeating the same string gives collectors nothing new.
     */
    private val _deleteBoardState = MutableStateFlow("")

    private fun deleteBoard(boardDetail: BoardDetail) {
        viewModelScope.launch(dispatcher) {
            // A board with a null id is sent to the use case as id 0. Every emission of the
            // returned flow is handled in order.
            deleteBoardUseCase.deleteBoard(boardDetail.id ?: 0).collect {
                // Runs for each emission before refactorApiResponse sees it.
                handleDeleteApiSuccessResponse(it.data, it.message, boardDetail)
                refactorApiResponse(it, Unit)
            }
        }
    }

    internal fun handleDeleteApiSuccessResponse(
        data: String?,
        message: String?,
        boardDetail: BoardDetail
    ) {
        // If data and message are both non-null, two coroutines are launched, and the state keeps
        // whichever emit runs last.
        data?.let {
            viewModelScope.launch(dispatcher) {
                _deleteBoardState.emit(data)
                compositeLogger.logInfo("Successfully deleted board with id: ${boardDetail.id}")
                // content_id is the first bookmark's copilotId. A board with bookmarks [a, b]
                // reports a's id, and one with no bookmarks reports null.
                analytics.logEvents(
                    "content_activity", mapOf(
                        "content_id" to
                                if (boardDetail.bookmarks.isNotEmpty())
                                    boardDetail.bookmarks.first().copilotId
                                else null,
                        "moodboard_id" to
                                boardDetail.id,
                        "moodboard_name" to
                                boardDetail.name,
                        "activity" to "delete",
                        "screen_id" to "deleteBoard"
                    )
                )
            }
        }
        message?.let {
            viewModelScope.launch(dispatcher) {
                _deleteBoardState.emit(message)
                compositeLogger.logInfo("Failed to delete board with id: ${boardDetail.id}")
            }
        }
    }

    // Resets the state to empty each time a caller starts observing it.
    fun getDeleteBoardState(): StateFlow<String> {
        _deleteBoardState.value = ""
        // The read-only view wraps the same backing flow, so earlier observers also see the reset
        // and later emits.
        return _deleteBoardState.asStateFlow()
    }

    fun refreshBoard() {
        refreshBoardData(getBoardsUseCase, dispatcher, compositeLogger)
    }

    fun onEvent(event: BoardDetailScreenEvents) {
        // Only these two event types are handled; any other BoardDetailScreenEvents is ignored.
        when (event) {
            is BoardDetailScreenEvents.DeleteBoard -> {
                deleteBoard(event.boardDetail)
            }

            is BoardDetailScreenEvents.LogBoardCtaAnalytics -> {
                // Logged right away on the calling thread, unlike the deletion analytics, which
                // run in a coroutine.
                analytics.logEvents(
                    "cta_clicked", mapOf(
                        "cta_title" to event.ctaTitle,
                        "screen_id" to event.screenID
                    )
                )
            }

            else -> {}
        }
    }
}
