/*
 * Adds an image to an existing board, or logs a CTA click, and publishes the add result as a
 * StateFlow. onEvent fills in null inputs and dispatches the event. addItemToExistingBoard
 * collects the use case flow on the injected dispatcher. On success it updates shared board state,
 * logs analytics and refreshes saved looks, then republishes each emission and logs the outcome.
 */
package com.zenlevia.moodboards.savedBoard

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorlador.zenlevia.logger.CompositeLogger
import com.zenlevia.analyticstracker.AnalyticsEventInteractor
import com.zenlevia.common.bottomSheet.Board
import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.models.BoardInputs
import com.zenlevia.domain.models.RunwayImage
import com.zenlevia.domain.usecases.GetBoardsUseCase
import com.zenlevia.domain.usecases.UpdateBoardUseCase
import com.zenlevia.moodboards.BoardsState
import com.zenlevia.moodboards.refreshAllSavedLooksBoard
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class UpdateBoardViewModel @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val updateBoardUseCase: UpdateBoardUseCase,
    private val getBoardsUseCase: GetBoardsUseCase,
    private val analytics: AnalyticsEventInteractor,
    private val compositeLogger: CompositeLogger
) : ViewModel() {

    /**
     * Starts as Initialized and holds the latest Resource from the add flow; compositeLogging
     * reads it right after each emit.
     */
    private val _updatedBoard: MutableStateFlow<Resource<Board>> =
        MutableStateFlow(Resource.Initialized())
    val updatedBoard: StateFlow<Resource<Board>> = _updatedBoard.asStateFlow()
    /**
     * Replaced only after a successful add, so it holds the image of the last add that succeeded,
     * not the last one requested.
     */
    var selectedRunwayImage:RunwayImage = RunwayImage()

    private fun addItemToExistingBoard(boardInputs: BoardInputs, board: Board,
                                       runwayImage: RunwayImage,
                                       sourceBoardId: Int?) {
        viewModelScope.launch(dispatcher) {
            // Emissions are handled in order; non-Success values skip the side effects but are
            // still published and logged.
            updateBoardUseCase.addImagesToExistingBoard(boardInputs, board).collect {
                if (it is Resource.Success) {
                    // A Success with null data still sets the image, logs analytics and refreshes,
                    // but leaves BoardsState untouched.
                    it.data?.let { data -> BoardsState.updateBoard(data) }
                    selectedRunwayImage = runwayImage
                    // The two events differ only in activity: sourceBoardId 5 gives move, null
                    // gives save.
                    if(sourceBoardId != null) {
                        analytics.logEvents(
                            "content_activity",
                            mapOf(
                                "content_id" to runwayImage.copilotId,
                                "moodboard_id" to board.id, "moodboard_name" to board.name, "activity" to "move", "screen_id" to "saveToBoard"
                            )
                        )
                    }else{
                        analytics.logEvents(
                            "content_activity",
                            mapOf(
                                "content_id" to runwayImage.copilotId,
                                "moodboard_id" to board.id, "moodboard_name" to board.name, "activity" to "save", "screen_id" to "saveToBoard"
                            )
                        )
                    }
                    refreshAllSavedLooksBoard(getBoardsUseCase, dispatcher, compositeLogger)
                }
                // Emitted before compositeLogging runs, so its read of _updatedBoard.value sees
                // this same emission.
                _updatedBoard.emit(it)
                compositeLogging(sourceBoardId,board.id)
            }
        }
    }

    /**
     * With source 5 and destination 9, a Success logs moved images from 5 to 9; states other than
     * Error and Success log nothing.
     */
    private fun compositeLogging(sourceBoardId: Int?, destinationBoardId: Int?) {
        if (sourceBoardId != null) {
            when(_updatedBoard.value){
                 is Resource.Error -> {
                    compositeLogger.logInfo("Failed to move images from $sourceBoardId to $destinationBoardId")
                }
                 is Resource.Success -> {
                      compositeLogger.logInfo("Successfully moved images from $sourceBoardId to $destinationBoardId")
                 }
                else -> {

                }
            }
        }else{
            when(_updatedBoard.value){
                is Resource.Error -> {
                    compositeLogger.logInfo("Failed to update board")
                }
                is Resource.Success -> {
                    compositeLogger.logInfo("Successfully updated board")
                }
                else -> {

                }
            }
        }
    }

    @Suppress("unused")
    fun resetUpdateBoardFlow(){
        // Resets to Initialized so a new collector does not see the last Success or Error again,
        // since a StateFlow replays its current value.
        _updatedBoard.value = Resource.Initialized()
    }

    fun onEvent(event: UpdateBoardScreenEvent) {
        when (event) {
            is UpdateBoardScreenEvent.AddItemToExistingBoard -> {
                // Null boardInputs or runwayImage become default instances, so the add is still
                // attempted.
                addItemToExistingBoard(event.boardInputs ?: BoardInputs(), event.board,
                    event.runwayImage ?: RunwayImage(), event.sourceBoardId
                )
            }
            is UpdateBoardScreenEvent.LogBoardCtaAnalytics -> {
                analytics.logEvents("cta_clicked", mapOf("cta_title" to event.ctaTitle, "screen_id" to event.screenID))
            }
        }
    }
}
