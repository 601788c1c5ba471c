/*
 * Events that the board screen sends to UpdateBoardViewModel.onEvent: add an image to an existing
 * board, or log a CTA click.
 */
package com.zenlevia.moodboards.savedBoard

import com.zenlevia.common.bottomSheet.Board
import com.zenlevia.domain.models.BoardInputs
import com.zenlevia.domain.models.RunwayImage

sealed class UpdateBoardScreenEvent {
    /**
     * The view model replaces null inputs with default instances, and a non-null sourceBoardId
     * makes the add a move.
     */
    data class AddItemToExistingBoard(
        var boardInputs: BoardInputs?, var board: Board,
        var runwayImage: RunwayImage?,
        var sourceBoardId: Int? = null
    ) : UpdateBoardScreenEvent()

    data class LogBoardCtaAnalytics(val ctaTitle: String, val screenID: String) : UpdateBoardScreenEvent()

}
