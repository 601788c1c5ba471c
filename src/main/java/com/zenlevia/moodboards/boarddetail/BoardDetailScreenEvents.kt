/*
 * Lists the actions a board detail screen can send as one sealed hierarchy, so a `when` over them
 * must cover every case.
 */
package com.zenlevia.moodboards.boarddetail

import com.zenlevia.domain.models.BoardDetail

sealed class BoardDetailScreenEvents {

    object RefreshBoardData : BoardDetailScreenEvents()

    data class FetchBoardDetail(val collectionId: Int) : BoardDetailScreenEvents()

    data class LogBoardCtaAnalytics(val ctaTitle: String, val screenID: String) : BoardDetailScreenEvents()

    object LogBoardDetailScreenViewAnalytics : BoardDetailScreenEvents()
    object LogBoardOperationScreenViewAnalytics : BoardDetailScreenEvents()

    /**
     * Carries a navigation callback that takes a list of strings, not the list itself; index
     * defaults to 1 when not given.
     */
    data class BookmarkClicked(
        val index: Int = 1,
        val lightBoxNavigator: (List<String>) -> Unit,
    ) : BoardDetailScreenEvents()

    /**
     * Each callback defaults to a no-op, so a sender passes only the menu actions it needs.
     */
    data class ShowBottomSheetMenu(
        val saveImagesToAnotherBoard: (String) -> Unit = {},
        val selectImagesToRemove: (String) -> Unit = {},
        val renameBoard: (String) -> Unit = {},
        val deleteBoard: (String) -> Unit = {},
        val isLogPressAction: Boolean = false
    ) : BoardDetailScreenEvents()

    data class DeleteBoard(val boardDetail: BoardDetail) : BoardDetailScreenEvents()

    data class RenameBoard(val updatedCollectionName: String) : BoardDetailScreenEvents()

    data class DeleteBookmarks(val bookmarkIds: List<Int>) : BoardDetailScreenEvents()
}
