package com.zenlevia.moodboards.savedBoard

import com.zenlevia.common.bottomSheet.Board

/**
 * Callbacks for the saved boards sheet; isThemedBased is true unless the caller turns it off.
 */
data class SavedBoardScreenInput(
    val onClose: () -> Unit, // need to pass from the parent
    val showCreateBoard: () -> Unit, //need to pass from the parent
    val isThemedBased: Boolean = true,
    val addItemToExistingBoard: (board: Board) -> Unit,
)
