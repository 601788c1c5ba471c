/*
 * Drives the create-board screen. UI events arrive through onEvent, which either starts board
 * creation or logs analytics events. Creation reports its progress as plain strings on one
 * StateFlow: empty when idle, "loading" while the use case runs, the new board's name on success,
 * or the returned message on failure. A reserved board name skips the use case and emits the
 * duplicate-record message at once.
 */
package com.zenlevia.moodboards.createBoard

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorlador.zenlevia.logger.CompositeLogger
import com.zenlevia.analyticstracker.AnalyticsEventInteractor
import com.zenlevia.common.bottomSheet.Board
import com.zenlevia.common.extensions.getStringValue
import com.zenlevia.common.networkresponse.refactorApiResponse
import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.models.BoardInputs
import com.zenlevia.domain.usecases.CreateBoardUseCase
import com.zenlevia.domain.usecases.GetBoardsUseCase
import com.zenlevia.moodboards.BoardsScreenEvents
import com.zenlevia.moodboards.refreshBoardData

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CreateBoardViewModel @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val createBoardUseCase: CreateBoardUseCase,
    private val getBoardsUseCase: GetBoardsUseCase,
    private val analytics: AnalyticsEventInteractor,
    private val compositeLogger: CompositeLogger
) : ViewModel() {

    /**
     * Assigned just before the success name is emitted, so it is readable once a board name has
     * been observed; a null board id becomes "-1", and reading it before any success throws
     * because it is lateinit.
     */
    lateinit var createdCollectionId: String

    /**
     * A StateFlow skips a value equal to its current one, so the same string emitted twice in a
     * row notifies collectors only once.
     */
    private val _createBoardStats = MutableStateFlow("")

    private fun createBoardCollection(collectionName: String, boardInputs: BoardInputs?) {
        // The default board name is reserved, so it is reported as a duplicate
        if (collectionName.lowercase() == "All Saved Images".lowercase()) {
            // Emits the same constant that handleApiSuccessResponse logs as a duplicate record, so
            // the UI treats both cases alike; the return keeps the use case from running.
            with(viewModelScope) {
                launch(dispatcher) {
                    _createBoardStats.emit(CREATE_BOARD_API_ERROR)
                }
            }
            return
        }
        with(viewModelScope) {
            launch(dispatcher) {
                // A null boardInputs falls back to a default BoardInputs instance.
                createBoardUseCase.createBoard(collectionName, boardInputs ?: BoardInputs())
                    .collect { result ->
                        when (result) {
                            is Resource.Loading -> {
                                _createBoardStats.emit("loading")
                            }
                            else -> {
                                // Every result that is not Loading reaches here; data and message
                                // are checked separately, and each non-null one is emitted from
                                // its own coroutine.
                                handleApiSuccessResponse(result.data, result.message)
                                refactorApiResponse(result, Unit)
                            }
                        }
                    }
            }
        }
    }

    private fun handleApiSuccessResponse(data: Board?, message: String?) {
        data?.let {
            viewModelScope.launch(dispatcher) {
                createdCollectionId = (it.id ?: -1).toString()
                _createBoardStats.emit(it.name.getStringValue())
                compositeLogger.logInfo("Successfully created board: ${it.name}")
            }
        }
        message?.let {
            viewModelScope.launch(dispatcher) {
                _createBoardStats.emit(it)
                // Any message other than the duplicate constant is logged as a generic failure.
                if (it != CREATE_BOARD_API_ERROR)
                    compositeLogger.logInfo("Failed to create board")
                else
                    compositeLogger.logInfo("Failed to create board: Duplicate Record")
            }
        }
    }

    fun refreshBoards() = refreshBoardData(getBoardsUseCase = getBoardsUseCase, dispatcher = dispatcher, compositeLogger = compositeLogger)

    /**
     * Clearing first means a new collector does not see a board name or error left over from an
     * earlier attempt.
     */
    fun getCreateBoardState(): StateFlow<String> {
        _createBoardStats.value = ""
        return _createBoardStats.asStateFlow()
    }

    /**
     * Clearing after an error is shown lets the same error string be emitted and noticed again on
     * the next attempt.
     */
    fun resetErrorState() {
        _createBoardStats.value = ""
    }

    /**
     * Event types other than these three are ignored.
     */
    fun onEvent(event: BoardsScreenEvents) {
        when (event) {
            is BoardsScreenEvents.CreateBoard -> {
                createBoardCollection(event.collectionName, event.boardInputs)
            }
            is BoardsScreenEvents.LogMyBoardScreenViewAnalytics -> {
                analytics.logEvents(
                    eventName = "screen_viewed",
                    params = mapOf(
                        "screen_id" to "createBoard",
                        "screen_name" to "Create Board",
                    )
                )
            }
            is BoardsScreenEvents.LogBoardCtaAnalytics -> {
                analytics.logEvents(
                    eventName = "cta_clicked",
                    params = mapOf(
                        "cta_title" to event.ctaTitle,
                        "screen_id" to event.screenID,
                    )
                )
            }
            else -> {}
        }
    }

    companion object {
        const val CREATE_BOARD_API_ERROR = "Error inserting collection : Record already exists."
    }
}
