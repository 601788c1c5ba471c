/*
 * Shows a multi-select grid of runway images for one collection gallery, driven by the view
 * model's runwayImages state. On first composition it asks the view model to fetch images for the
 * slug and gallery name. It then passes the resulting resource to ProcessAPI, which picks the
 * success or error branch. The success branch routes pagination, bookmarking and analytics
 * callbacks back into the view model, and the error branch either opens sign-in or shows a
 * reconnect prompt.
 */
package com.zenlevia.collectiondetail.multiselect

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.zenlevia.collectiondetail.multiselect.CollectionMultiSelectEvents.FetchRunwayImages
import com.zenlevia.collectiondetail.multiselect.CollectionMultiSelectEvents.LogCtaAnalytics
import com.zenlevia.collectiondetail.multiselect.CollectionMultiSelectEvents.PaginateRunwayImages
import com.zenlevia.common.extensions.getStringValue
import com.zenlevia.composecomponent.ProcessAPI
import com.zenlevia.composecomponent.ReconnectInternetErrorHandler
import com.zenlevia.moodboards.boardMultiSelect.BoardMultiSelectComposable
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun CollectionViewMultiSelect(
    slug: String?,
    currentGalleryName: String,
    navigateToSignIn: (context: Context) -> Unit,
    navigatingToPreviousView: () -> Unit,
    collectionMultiSelectViewModel: CollectionMultiSelectViewModel = hiltViewModel()
) {
    // Reading the collected state here makes this composable recompose on every emission, so the
    // data and pagination flag passed below follow the latest resource.
    val moodBoardDetailLiveData = collectionMultiSelectViewModel.runwayImages.collectAsState().value

    // Keyed on Unit, the fetch runs once when the screen enters composition, so a later change to
    // slug or gallery name does not refetch.
    LaunchedEffect(Unit) {
        collectionMultiSelectViewModel.onEvent(FetchRunwayImages(slug.getStringValue(), currentGalleryName))
    }
    ProcessAPI(
        state = moodBoardDetailLiveData,
        handleSuccess = {
            moodBoardDetailLiveData.data?.let {
                // Pagination is skipped while a page is already loading, so repeated scroll
                // triggers don't send duplicate requests. After a successful bookmark, the screen
                // navigates back before the view model records the bookmarked list.
                BoardMultiSelectComposable(
                    runwayImageList = it,
                    triggerPagination = { if (! moodBoardDetailLiveData.isPaginating) collectionMultiSelectViewModel.onEvent(
                        PaginateRunwayImages
                    ) },
                    isPaginating = moodBoardDetailLiveData.isPaginating,
                    backNavigation = navigatingToPreviousView,
                    boardInputs = collectionMultiSelectViewModel.getBoardInputs(),
                    onBookMarkedSuccess = { copilotList ->
                        navigatingToPreviousView()
                        collectionMultiSelectViewModel.updateBookmarked(copilotList)
                    },
                    logAnalyticEvent = { collectionMultiSelectViewModel.onEvent(LogCtaAnalytics("save",
                        "collection")) },
                    cancelButtonAction = { collectionMultiSelectViewModel.onEvent(LogCtaAnalytics("CANCEL", "saveToBoard"))}
                )
            }
        },
        handleError = {
            if (moodBoardDetailLiveData.message == "Authorization Service Error") {
                // Keyed on the error resource, so sign-in navigation runs once per error rather
                // than on every recomposition while this error resource is shown.
                val context = LocalContext.current
                LaunchedEffect(moodBoardDetailLiveData) {
                    navigateToSignIn(context)
                }
            } else {
                // Any error whose message is not exactly the authorization text lands here,
                // whatever its cause.
                ReconnectInternetErrorHandler(
                    VogueTheme.color.standardBlack, VogueTheme.color.standardWhite
                )
            }
        },
        isDarkLoadingIndicator = false,
    )
}
