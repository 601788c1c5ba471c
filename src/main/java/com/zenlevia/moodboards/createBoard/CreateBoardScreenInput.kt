/*
 * Carries the caller's callbacks and options for the create-board sheet; only onClose has no
 * default.
 */
package com.zenlevia.moodboards.createBoard

import com.zenlevia.domain.models.BoardInputs

data class CreateBoardScreenInput(
    val onSuccess: (String, String) -> Unit = { _, _ -> },
    val onFailure: () -> Unit = { },
    val onClose: (Boolean) -> Unit,
    val boardInputs: BoardInputs? = null,
    val isThemedBased: Boolean = true,
    val showSavingState : Boolean = false
)
