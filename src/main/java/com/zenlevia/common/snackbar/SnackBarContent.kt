/*
 * Payloads a snack bar can carry: a placeholder for the idle state, a plain message, or a message
 * with an optional image and action title tied to a collection id.
 */
package com.zenlevia.common.snackbar

sealed class SnackBarContent {
    object InitialSheetContent: SnackBarContent()

    data class SnackBarMessageContent(
        val message: String,
        val isThemeBased: Boolean = true,
        val leftAlign: Boolean = false,
        val isError: Boolean = false
    ): SnackBarContent()

    data class SnackBarCtaContent(
        val imageUrl: String?=null,
        val message: String,
        val ctaTitle: String?=null,
        val collectionId: String,
        val isThemeBased: Boolean = true
    ): SnackBarContent()
}
