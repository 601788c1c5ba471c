/*
 * Defines the closed set of payloads a bottom sheet can show, each bundling the data and callbacks
 * that its sheet needs. Because the class is sealed, a `when` over it can cover every variant
 * without an else branch.
 */
package com.zenlevia.common.bottomSheet

import com.zenlevia.common.utils.Resource
import com.zenlevia.common.utils.ShareGalleryType
import kotlinx.coroutines.flow.StateFlow

sealed class BottomSheetContent {
    /**
     * Carries no data, so one shared instance serves every use.
     */
    object InitialSheetContent : BottomSheetContent()

    /**
     * Callers may leave out theming, failure handling and the stories option, and the default
     * failure callback does nothing.
     */
    data class BottomSheetShareContent(
        val shareDetailItemList: List<ShareDetailItem>,
        val shareGalleryType: ShareGalleryType,
        val shareData: CollectionDetailShare,
        val isThemeBased: Boolean = true,
        val didShareFail: (Exception) -> Unit = {},
        val showInstagramStories: Boolean = false
    ) : BottomSheetContent()

    /**
     * Boards arrive as a StateFlow of Resource, so the sheet can observe updates instead of
     * receiving a fixed list.
     */
    data class BottomSheetSavedBoardsContent(
        val savedBoards: StateFlow<Resource<List<Board>>>,
        val onClose: () -> Unit,
        val showCreateBoard: () -> Unit,
        val isThemedBased: Boolean = true,
        val addItemToExistingBoard: (Board) -> Unit,
        val startPagination: () -> Unit
    ) : BottomSheetContent()

    /**
     * renameBoard is a var, so it can be replaced after construction, and data-class equality
     * compares the lambda references.
     */
    data class BottomSheetRenameBoard(
        var renameBoard: (String) -> Unit,
        val renameBoardState: StateFlow<String>,
        val onClose: (Boolean) -> Unit,
        val onSuccess: (listPosition: String) -> Unit,
        val onFailure: () -> Unit
    ) : BottomSheetContent()

    /**
     * Extends the rename shape with refresh and error-reset callbacks, and its flags default to
     * themed and not saving.
     */
    data class BottomSheetCreateBoard(
        var createBoard: (String) -> Unit,
        val createBoardState: StateFlow<String>,
        val onClose: (Boolean) -> Unit,
        val onSuccess: (listPosition: String) -> Unit,
        val onFailure: () -> Unit,
        val refreshBoard: () -> Unit,
        val resetErrorState: () -> Unit,
        val isThemedBased: Boolean = true,
        val showSavingState: Boolean = false
    ) : BottomSheetContent()

    /**
     * onClose defaults to a no-op, so only the menu items are required.
     */
    data class BottomSheetBoardsListContent(
        val menuItemList: List<BoardListItem>,
        val onClose: () -> Unit = {}
    ) : BottomSheetContent()
}
