/*
 * Holds the caller's close, success and failure callbacks for the rename sheet.
 */
package com.zenlevia.moodboards.renameBoard

data class RenameBoardScreenInput(
    val onClose: (Boolean) -> Unit,
    val onSuccess: (message: String) -> Unit,
    val onFailure: () -> Unit
)
