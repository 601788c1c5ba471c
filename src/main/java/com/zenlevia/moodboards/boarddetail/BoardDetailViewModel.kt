/*
 * Loads a board's bookmarks page by page (or every bookmark when the id is -1) into boardDetail
 * and publishes them through boardDetailList as a Resource. onEvent is the entry point for screen
 * events and routes them to fetching, refreshing, renaming, opening a bookmark and building the
 * bottom sheet menu. The analytics helpers log screen views and CTA clicks. boardDetail is the
 * shared state: fetch results replace or extend it, rename copies it, and the menu and lightbox
 * read it. Multi-select keeps a mutable list inside a StateFlow plus a separate counter flow, and
 * the two are updated together.
 */
package com.zenlevia.moodboards.boarddetail

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorlador.zenlevia.logger.CompositeLogger
import com.zenlevia.analyticstracker.AnalyticsEventInteractor
import com.zenlevia.common.bottomSheet.BoardListItem
import com.zenlevia.common.bottomSheet.BottomSheetAction
import com.zenlevia.common.bottomSheet.BottomSheetConfigurable
import com.zenlevia.common.bottomSheet.BottomSheetContent
import com.zenlevia.common.bottomSheet.BottomSheetType
import com.zenlevia.common.bottomView.NavigationBarConfigurable
import com.zenlevia.common.extensions.getStringValue
import com.zenlevia.common.networkresponse.refactorApiResponse
import com.zenlevia.common.pagination.Paginator
import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.models.BoardDetail
import com.zenlevia.domain.models.Bookmark
import com.zenlevia.domain.models.RunwayImage
import com.zenlevia.domain.models.SharedCollectionGallery
import com.zenlevia.domain.usecases.BoardDetailUseCase
import com.zenlevia.domain.usecases.GetBoardsUseCase
import com.zenlevia.domain.usecases.UpdateBoardUseCase
import com.zenlevia.moodboards.BoardsState
import com.zenlevia.moodboards.refreshAllSavedLooksBoard
import com.zenlevia.moodboards.utils.BoardActions
import com.zenlevia.moodboards.utils.BottomSheetActions
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Each asynchronous step runs in viewModelScope on the injected dispatcher, so it is cancelled
 * when the ViewModel is cleared.
 */
@HiltViewModel
class BoardDetailViewModel @Inject constructor(
    private val boardsDetailUseCase: BoardDetailUseCase,
    private val updateBoardUseCase: UpdateBoardUseCase,
    private val getBoardsUseCase: GetBoardsUseCase,
    private val dispatcher: CoroutineDispatcher,
    private val sharedCollectionGallery: SharedCollectionGallery,
    private val compositeLogger: CompositeLogger,
    private val analytics: AnalyticsEventInteractor
) : ViewModel() {

    /**
     * When true, updateMultiselectMode leaves the navigation bar visibility alone.
     */
    var isFullScreenView = false

    companion object {
        /**
         * Emitted locally when the new name equals the current one, and compared with server
         * messages to choose the log text.
         */
        const val RENAME_BOARD_API_ERROR = "CollectionName Already Exist"
    }

    /**
     * Replaced when page 0 arrives and extended on later pages; also read by the menu, the
     * lightbox, rename and analytics.
     */
    var boardDetail = BoardDetail()
    private val _boardDetailList: MutableStateFlow<Resource<ArrayList<Bookmark>>> =
        MutableStateFlow(Resource.Initialized())
    val boardDetailList = _boardDetailList.asStateFlow()

    /**
     * Swapped for a fresh Paginator(0) on refresh; fetches compare by identity with this field to
     * drop results from an older instance.
     */
    private var paginator = Paginator(0)

    /**
     * Only emitted to after a successful rename; getBoardDetailState resets it.
     */
    private val _boardDetailState: MutableStateFlow<BoardDetail> = MutableStateFlow(boardDetail)

    /**
     * Evaluated at construction, when boardDetail is still the default BoardDetail.
     */
    private val _renameBoardState: MutableStateFlow<String> =
        MutableStateFlow(boardDetail.name ?: "")

    private val _multiSelectMode = MutableStateFlow(false)
    val multiSelectMode = _multiSelectMode.asStateFlow()
    var multiSelectTopBarTitle = ""
    private val _userSelectedBookMarked: MutableStateFlow<ArrayList<Bookmark>> =
        MutableStateFlow(arrayListOf())
    val userSelectedBookMarked = _userSelectedBookMarked.asStateFlow()
    /**
     * Mirrors the selection size, because adding to or removing from the list inside
     * _userSelectedBookMarked changes no StateFlow value and notifies no collector.
     */
    val numOfSelectedImagesMutable = MutableStateFlow(0)

    /**
     * Set to false after each fetch emission and otherwise only changed through refreshScreenData.
     */
    private val _shouldRefresh = MutableStateFlow(false)
    val shouldRefresh = _shouldRefresh.asStateFlow()

    /**
     * Does nothing once the paginator reports end of results; the current paginator is captured so
     * emissions that arrive after a refresh swapped it are ignored.
     */
    private fun fetchBoardDetail(boardId: Int) {
        if (paginator.endOfResults.not()) {
            paginator.startPagination()
            val requestPaginator = paginator
            viewModelScope.launch(dispatcher) {
                // -1 selects the all-bookmarks query instead of a single board.
                val dataFlow = if (boardId != -1) {
                    compositeLogger.logInfo("Querying bookmarks for boardId: $boardId")
                    boardsDetailUseCase.getBoardDetail(
                        boardId,
                        paginator.currentPage
                    )
                } else {
                    compositeLogger.logInfo("Querying all bookmarks")
                    boardsDetailUseCase.getAllBookmarks(paginator.currentPage)
                }
                dataFlow.collect { apiResponse ->
                    if (requestPaginator !== paginator) return@collect
                    // The handleApiSuccessResponse argument is evaluated for every emission, not
                    // only successes; with null data it leaves boardDetail and the paginator as
                    // they are and still returns the current bookmarks.
                    val resource = refactorApiResponse(
                        resource = apiResponse,
                        handleApiSuccessResponse = handleApiSuccessResponse(data = apiResponse.data),
                        paginator = paginator
                    )
                    _boardDetailList.emit(resource)
                    // Logs from the Resource just emitted.
                    compositeLogging(boardId)
                }
            }
        }
    }

    /**
     * Page 0 replaces the whole BoardDetail, including id, name and totals; later pages only
     * append bookmarks. Example: 20 bookmarks on page 0 and 15 on page 1 give a list of 35, and
     * the paginator is told 15 for the second call.
     */
    private fun handleApiSuccessResponse(data: BoardDetail?): ArrayList<Bookmark> {
        data?.let { receivedData ->
            if (paginator.currentPage.page == 0) {
                boardDetail = receivedData
            } else {
                boardDetail.bookmarks.addAll(receivedData.bookmarks)
            }
            paginator.updateOffsetPaginationResult(receivedData.bookmarks.size)
        }
        refreshScreenData(shouldRefresh = false)
        return boardDetail.bookmarks
    }

    /**
     * Loading and other states log nothing; the board id in the message comes from boardDetail,
     * not from the argument.
     */
    private fun compositeLogging(boardId: Int) {
        when (_boardDetailList.value) {
            is Resource.Error -> {
                if (boardId == -1)
                    compositeLogger.logInfo("Failed to fetch all bookmarks")
                else
                    compositeLogger.logInfo("Failed to fetch collection detail for id: ${boardDetail.id}")
            }

            is Resource.Success -> {
                if (boardId == -1)
                    compositeLogger.logInfo("Successfully fetched all bookmarks")
                else
                    compositeLogger.logInfo("Successfully fetched collection detail for id: ${boardDetail.id}")
            }

            else -> {}
        }
    }

    /**
     * A name equal to the current one is rejected without a network call. A null board id is sent
     * as 0.
     */
    private fun renameBoard(updatedCollectionName: String) {
        viewModelScope.launch(dispatcher) {
            if (updatedCollectionName == boardDetail.name) {
                _renameBoardState.emit(RENAME_BOARD_API_ERROR)
                compositeLogger.logInfo("Failed to rename board: Duplicate Record")
                return@launch
            }
            updateBoardUseCase.renameBoard(boardDetail.id ?: 0, updatedCollectionName)
                .collect {
                    // A response carrying both data and a message runs both branches.
                    it.data?.let { boardListItem ->
                        compositeLogger.logInfo("${boardDetail.name} successfully renamed to $updatedCollectionName")
                        logRenameBoardAnalytics(updatedCollectionName)
                        // Takes the name from the returned item rather than the requested string.
                        boardDetail = boardDetail.copy(name = boardListItem.name)
                        _renameBoardState.emit(boardListItem.name.getStringValue())
                        _boardDetailState.emit(boardDetail)
                        // Pushes the renamed item to the shared BoardsState so other board lists
                        // can show the new name.
                        BoardsState.updateBoard(board = boardListItem)
                    }
                    it.message?.let { error ->
                        _renameBoardState.emit(error)
                        if (error != RENAME_BOARD_API_ERROR)
                            compositeLogger.logInfo("Failed to rename to: $updatedCollectionName")
                        else
                            compositeLogger.logInfo("Failed to rename board: Duplicate Record")
                    }
                }
        }
    }

    private fun logRenameBoardAnalytics(updatedBoardName: String) {
        // content_id comes from the first bookmark and is null when the board is empty.
        analytics.logEvents(
            "content_activity", mapOf(
                "content_id" to boardDetail.bookmarks.firstOrNull()?.copilotId,
                "moodboard_id" to boardDetail.id,
                "moodboard_name" to updatedBoardName,
                "activity" to "update",
                "screen_id" to "renameBoard",
            )
        )
    }

    /**
     * Clears the value on each call so a collector does not see a message left from an earlier
     * rename; calling it again while observing also wipes the shown state.
     */
    fun getRenameBoardState(): StateFlow<String> {
        _renameBoardState.value = ""
        return _renameBoardState.asStateFlow()
    }

    /**
     * Resets to an empty BoardDetail on each call, so only renames made after this call are seen.
     */
    fun getBoardDetailState(): StateFlow<BoardDetail> {
        _boardDetailState.value = BoardDetail()
        return _boardDetailState.asStateFlow()
    }

    fun onEvent(event: BoardDetailScreenEvents) {
        when (event) {
            is BoardDetailScreenEvents.BookmarkClicked -> {
                with(event) {
                    bookmarkedClicked(index, lightBoxNavigator)
                }
            }

            is BoardDetailScreenEvents.FetchBoardDetail -> {
                fetchBoardDetail(event.collectionId)
            }

            is BoardDetailScreenEvents.LogBoardCtaAnalytics -> {
                analytics.logEvents(
                    "cta_clicked", mapOf(
                        "cta_title" to event.ctaTitle,
                        "screen_id" to event.screenID
                    )
                )
            }

            is BoardDetailScreenEvents.LogBoardDetailScreenViewAnalytics -> {
                analytics.logEvents(
                    "screen_viewed", mapOf(
                        "screen_id" to "boardDetail",
                        "screen_name" to "Board Detail",
                    )
                )
            }

            is BoardDetailScreenEvents.LogBoardOperationScreenViewAnalytics -> {
                analytics.logEvents(
                    "screen_viewed", mapOf(
                        "screen_id" to "boardOperationsSheet",
                        "screen_name" to "Board Operations Sheet",
                    )
                )
            }

            is BoardDetailScreenEvents.RefreshBoardData -> {
                // A fresh paginator restarts at page 0 and makes in-flight collections on the old
                // one drop their results. With a null board id nothing is fetched, but saved looks
                // are still refreshed.
                paginator = Paginator(0)
                boardDetail.id?.let { boardId ->
                    fetchBoardDetail(boardId)
                }
                refreshAllSavedLooksBoard(
                    getBoardsUseCase = this.getBoardsUseCase,
                    dispatcher = this.dispatcher,
                    compositeLogger = this.compositeLogger
                )
            }

            is BoardDetailScreenEvents.RenameBoard -> {
                renameBoard(event.updatedCollectionName)
            }

            // Deleting a board or its bookmarks is handled by DeleteBoardViewModel and
            // DeleteBookmarksViewModel.
            is BoardDetailScreenEvents.DeleteBoard, is BoardDetailScreenEvents.DeleteBookmarks -> {}

            is BoardDetailScreenEvents.ShowBottomSheetMenu -> {
                showBottomSheet(event)
            }
        }
    }

    /**
     * Unlike the BoardActions overload, the save action here logs saveToBoard; other actions log
     * nothing.
     */
    fun logBoardScreenAnalytics(title: BottomSheetActions) {
        when (title) {
            BottomSheetActions.SAVE_IMAGES_TO_ANOTHER_BOARD -> {
                analytics.logEvents(
                    "screen_viewed", mapOf(
                        "screen_id" to "saveToBoard",
                        "screen_name" to "Save To Board",
                    )
                )
            }

            BottomSheetActions.SELECT_IMAGES_TO_REMOVE -> {
                analytics.logEvents(
                    "screen_viewed", mapOf(
                        "screen_id" to "removeFromBoard",
                        "screen_name" to "Remove From Board",
                    )
                )
            }

            else -> {}
        }
    }

    /**
     * The save action here logs moveToBoard; other actions log nothing.
     */
    fun logBoardScreenAnalytics(title: BoardActions) {
        when (title) {
            BoardActions.SAVE_IMAGES_TO_ANOTHER_BOARD -> {
                analytics.logEvents(
                    "screen_viewed", mapOf(
                        "screen_id" to "moveToBoard",
                        "screen_name" to "Move To Board",
                    )
                )
            }

            BoardActions.SELECT_IMAGES_TO_REMOVE -> {
                analytics.logEvents(
                    "screen_viewed", mapOf(
                        "screen_id" to "removeFromBoard",
                        "screen_name" to "Remove From Board",
                    )
                )
            }

            else -> {}
        }
    }

    /**
     * Only these four actions produce a cta_clicked event.
     */
    fun logBoardCtaTitleAnalytics(title: BoardActions) {
        when (title) {
            BoardActions.SAVE_IMAGES_TO_ANOTHER_BOARD -> {
                analytics.logEvents(
                    "cta_clicked", mapOf(
                        "cta_title" to "saveToAnotherBoard",
                        "screen_id" to "boardOperationsSheet",
                    )
                )
            }

            BoardActions.SELECT_IMAGES_TO_REMOVE -> {
                analytics.logEvents(
                    "cta_clicked", mapOf(
                        "cta_title" to "removeFromBoard",
                        "screen_id" to "boardOperationsSheet",
                    )
                )
            }

            BoardActions.RENAME_BOARD -> {
                analytics.logEvents(
                    "cta_clicked", mapOf(
                        "cta_title" to "renameBoard",
                        "screen_id" to "boardOperationsSheet",
                    )
                )
            }

            BoardActions.DELETE_BOARD -> {
                analytics.logEvents(
                    "cta_clicked", mapOf(
                        "cta_title" to "deleteBoard",
                        "screen_id" to "boardOperationsSheet",
                    )
                )
            }

            else -> {}
        }
    }

    /**
     * index must lie within boardDetail.bookmarks or the lookup throws. The gallery is filled
     * before navigating, and the navigator gets three strings: the bookmark meta, "boards" and the
     * index.
     */
    private fun bookmarkedClicked(index: Int, lightBoxNavigator: (List<String>) -> Unit) {
        boardDetail.bookmarks[index].let {
            updateSharedCollectionGallery(it)
            lightBoxNavigator(listOf(boardDetail.bookmarks[index].meta.toString(), "boards", index.toString()))
        }
    }

    /**
     * id == null || id != -1 is true for every id except -1. Long press on a board: save and
     * remove. Menu on a board with bookmarks: save, remove, rename, delete; with totalBookmarks 0:
     * rename and delete. The -1 view offers only remove in both cases.
     */
    private fun showBottomSheet(boardDetailEvent: BoardDetailScreenEvents.ShowBottomSheetMenu) {
        val action: ArrayList<BoardListItem> = if (boardDetailEvent.isLogPressAction) {
            if (boardDetail.id == null || boardDetail.id != -1) {
                arrayListOf(
                    BoardListItem("Save images to another board", boardDetailEvent.saveImagesToAnotherBoard),
                    BoardListItem("Select images to remove", boardDetailEvent.selectImagesToRemove)
                )
            } else
                arrayListOf(
                    BoardListItem("Select images to remove", boardDetailEvent.selectImagesToRemove)
                )
        } else {
            if (boardDetail.id == null || boardDetail.id != -1) {
                if (boardDetail.totalBookmarks != 0)
                    arrayListOf(
                        BoardListItem("Save images to another board", boardDetailEvent.saveImagesToAnotherBoard),
                        BoardListItem("Select images to remove", boardDetailEvent.selectImagesToRemove),
                        BoardListItem("Rename board", boardDetailEvent.renameBoard),
                        BoardListItem("Delete board", boardDetailEvent.deleteBoard),
                    )
                else
                    arrayListOf(
                        BoardListItem("Rename board", boardDetailEvent.renameBoard),
                        BoardListItem("Delete board", boardDetailEvent.deleteBoard),
                    )
            } else
                arrayListOf(
                    BoardListItem("Select images to remove", boardDetailEvent.selectImagesToRemove)
                )
        }
        // Shows the menu by updating the shared BottomSheetConfigurable state, not by returning
        // anything to the caller.
        BottomSheetConfigurable.updateBottomSheetState(
            bottomSheetContent = BottomSheetContent.BottomSheetBoardsListContent(
                menuItemList = action
            ),
            bottomSheetType = BottomSheetType.MENU_BOARD,
            bottomSheetActionType = BottomSheetAction.SHOW
        )
    }

    /**
     * Aspect ratio is width / height, with height defaulting to 1f; width 600 and height 900 give
     * about 0.667. A null width gives 0.67f, and a null height gives the width itself.
     */
    private fun updateSharedCollectionGallery(it: Bookmark) {
        val runwayImage = RunwayImage(
            it.copilotId,
            true,
            it.imageURL,
            details = listOf(it.imageURL.getStringValue()),
            aspectRatio = it.width?.div(it.height ?: 1f) ?: 0.67f
        )
        sharedCollectionGallery.apply {
            // The gallery holds only the tapped image, while totalResults still reports the whole
            // board's count and the page is reset to 0.
            runwayImages = arrayListOf(runwayImage)
            totalResults = boardDetail.totalBookmarks
            pageNumber = 0
        }
    }

    /**
     * StateFlow drops equal values, so emitting the value already held notifies no collector.
     */
    fun refreshScreenData(shouldRefresh: Boolean) {
        viewModelScope.launch(dispatcher) {
            _shouldRefresh.emit(shouldRefresh)
        }
    }

    /**
     * Leaving multi-select clears the selection and the counter.
     */
    fun updateMultiselectMode(
        isInMultiselectMode: Boolean = false,
        topBatTitle: String = ""
    ) {
        if (!isFullScreenView) {
            // The mode flag is passed through as the visibility value.
            NavigationBarConfigurable.updateNavigationBarVisibility(isInMultiselectMode)
        }
        _multiSelectMode.value = isInMultiselectMode
        multiSelectTopBarTitle = topBatTitle
        if (!isInMultiselectMode) {
            updatedUserSelection(null)
        }
    }

    /**
     * A null bookmark clears all; shouldAdd false removes one match. Adding does not check for an
     * existing entry, so a repeated add counts twice.
     */
    fun updatedUserSelection(bookMarked: Bookmark?, shouldAdd: Boolean = true) {
        if (bookMarked != null) {
            if (shouldAdd)
                _userSelectedBookMarked.value.add(bookMarked)
            else
                _userSelectedBookMarked.value.remove(bookMarked)
        } else {
            _userSelectedBookMarked.value.clear()
        }
        // Needed because the list is mutated in place and the flow value itself never changes.
        numOfSelectedImagesMutable.value = _userSelectedBookMarked.value.size
    }

    /**
     * Builds a new list in selection order, one string per selected bookmark, repeats included.
     */
    fun getUserSelectedCopilotIdsList(): ArrayList<String> {
        return arrayListOf<String>().apply {
            _userSelectedBookMarked.value.forEach {
                this.add(it.copilotId.getStringValue())
            }
        }
    }
}
