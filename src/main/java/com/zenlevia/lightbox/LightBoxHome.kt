/*
 * Shows a black, paginated image gallery with a share bottom sheet and sends view model events for
 * the first fetch, pagination, analytics, share failures and reloads. LightBoxHome collects the
 * view model's state and passes it to ProcessAPI with one block for success and one for errors. On
 * success, the toolbar and every grid item get the same modal sheet state, and the toolbar and the
 * scroll connection get the same offset state. On error, the message text decides between
 * navigating to sign-in, a reconnect view and a reload button. RefreshBoardData runs on each
 * composition and sends a local broadcast whenever the view model's refresh flag is set.
 */
package com.zenlevia.lightbox

import android.content.Context
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.zenlevia.common.utils.handleOnLifecycleEvent
import com.zenlevia.composecomponent.ErrorWithReloadComposable
import com.zenlevia.composecomponent.ProcessAPI
import com.zenlevia.composecomponent.ReconnectInternetErrorHandler
import com.zenlevia.composecomponent.compositecomposable.BackButtonHandler
import com.zenlevia.composecomponent.compositecomposable.BottomSheetShareComposable
import com.zenlevia.composecomponent.compositecomposable.CustomVerticalGrid
import com.zenlevia.composecomponent.dpToPx
import com.zenlevia.composecomponent.extension.isScrolledToEnd
import com.zenlevia.composecomponent.rememberNestedScrollConnection
import com.zenlevia.lightbox.composable.LightBoxItemComposable
import com.zenlevia.lightbox.composable.LightBoxToolBar
import com.zenlevia.moodboards.broadcast.sendLocalBroadcast
import com.zenlevia.themelibrary.VogueTheme
import kotlinx.coroutines.launch

/**
 * The parameters bundle is passed with every FetchLightBox event, both on the first load and on
 * reload after an error, so both requests use the same input.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LightBoxHome(
    parameters: Bundle?,
    lightBoxViewModel: LightBoxViewModel = hiltViewModel(),
    backNavigation: () -> Unit,
    navigateToSignIn: (context: Context) -> Unit

) {

    // Reading the value here means that any new state from runwayImages recomposes the whole
    // screen, including the success or error branch.
    val lightBoxState = lightBoxViewModel.runwayImages.collectAsState().value
    val coroutineScope = rememberCoroutineScope()
    // This one state object goes to both the nested scroll connection and LightBoxToolBar, so both
    // work from the same offset value in pixels.
    val nestedScrollOffset = remember { mutableStateOf(0f) }
    val nestedScrollConnection = rememberNestedScrollConnection(
        dpToPx(VogueTheme.dimensions.eightyFourDp),
        nestedScrollOffset
    )

    // Keyed on Unit, so the fetch runs once when this composable enters composition and does not
    // run again when recomposition happens because of state changes.
    LaunchedEffect(Unit) {
        lightBoxViewModel.onEvent(LightBoxScreenEvents.FetchLightBox, parameters = parameters)
    }

    // Called on every composition of LightBoxHome, so the refresh check runs whenever the screen
    // recomposes.
    RefreshBoardData(lightBoxViewModel = lightBoxViewModel)

    ProcessAPI(state = lightBoxState,
        handleSuccess = {
            val modalBottomSheetState =
                rememberModalBottomSheetState(
                    ModalBottomSheetValue.Hidden, confirmValueChange = {
                        (it != ModalBottomSheetValue.HalfExpanded)
                    }
                )
            ModalBottomSheetLayout(
                sheetContent = {
                    BackHandler(
                        enabled = modalBottomSheetState.isVisible,
                        onBack = { coroutineScope.launch { modalBottomSheetState.hide() } }
                    )
                    if (lightBoxState.data != null) BottomSheetShareComposable(
                        shareDetailItemList = lightBoxViewModel.shareDetailList.value,
                        shareGalleryType = lightBoxViewModel.shareGalleryType.value,
                        shareData = lightBoxViewModel.shareDataState.value,
                        sheetState = modalBottomSheetState,
                        isThemeBased = false,
                        didShareFail = { exception ->
                            lightBoxViewModel.onEvent(
                                LightBoxScreenEvents.LogShareFailed(
                                    exception
                                )
                            )
                        },
                        showInstagramStories = lightBoxViewModel.showInstagramStories
                    )
                },
                sheetState = modalBottomSheetState,
                sheetShape = RoundedCornerShape(
                    topStart = VogueTheme.dimensions.sixteenDp,
                    topEnd = VogueTheme.dimensions.sixteenDp,
                    bottomEnd = 0.dp,
                    bottomStart = 0.dp
                ),
                sheetBackgroundColor = VogueTheme.color.standardBlack,

                ) {
                // Analytics are logged on every ON_RESUME, so returning to this screen logs again,
                // and other lifecycle events are ignored.
                handleOnLifecycleEvent { event ->
                    when (event) {
                        Lifecycle.Event.ON_RESUME -> {
                            lightBoxViewModel.onEvent(LightBoxScreenEvents.LogGalleryViewAnalytics)
                        }
                        else -> {
                            // This function handles On_ResumeEvent only
                        }
                    }
                }
                // The grid itself has one column, but this value also sets adSlotPosition and
                // scales the restore scroll below, so changing it affects both.
                val columnCount = 5
                val lightBoxGridState = rememberLazyGridState()
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(VogueTheme.color.standardBlack)
                        .nestedScroll(connection = nestedScrollConnection),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {


                    LightBoxToolBar(
                        lightBoxViewModel = lightBoxViewModel,
                        backNavigation = backNavigation,
                        sheetState = modalBottomSheetState,
                        streetStyleTitleBarOffsetHeightPx = nestedScrollOffset
                    )


                    val isPaginating = lightBoxState.isPaginating
                    // Null data is treated as an empty list, so the grid still renders without
                    // items.
                    val lightBoxList = lightBoxState.data ?: arrayListOf()
                    CustomVerticalGrid(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(VogueTheme.color.neutral0),
                        gridColumns = 1,
                        verticalArrangementSpace = VogueTheme.dimensions.zeroDp,
                        contentPadding = VogueTheme.dimensions.zeroDp,
                        horizontalArrangementSpace = VogueTheme.dimensions.zeroDp,
                        scrollState = lightBoxGridState,
                        isPaginating = isPaginating,
                        contentList = lightBoxList,
                        adSlotPosition = columnCount,
                        itemHandler = { image ->
                            LightBoxItemComposable(
                                runwayImage = image,
                                imageTitle = lightBoxViewModel.getRunwayLookDetail(image),
                                lightBoxViewModel = lightBoxViewModel,
                                sheetState = modalBottomSheetState
                            )
                        },
                        adViewBackGroundColor = VogueTheme.color.standardBlack,
                        adViewTextColor = VogueTheme.color.standardLightGrey
                    )
                }
                // The effect inside the if enters composition when the end is reached and leaves
                // when it is not, so each new arrival at the end launches it once, not on every
                // recomposition.
                val isGridEndReached = lightBoxGridState.isScrolledToEnd()
                if (isGridEndReached) {
                    LaunchedEffect(Unit) {
                        // The isPaginating check uses the state captured when the effect launched,
                        // which stops a second request while a page is still loading.
                        if (lightBoxState.isPaginating) return@LaunchedEffect
                        lightBoxViewModel.onEvent(LightBoxScreenEvents.PaginateLightBox, null)
                    }
                }
                // The scroll restore runs only when isStreetStyle is non-null and false; when it
                // is null or true, no scrolling happens.
                lightBoxViewModel.collectionGalleryInput?.isStreetStyle?.let {
                    if (it.not()) LaunchedEffect(Unit) {
                        lightBoxViewModel.collectionGalleryInput?.let {
                            // Integer division truncates, for example position 8 gives (8 * 5) / 4
                            // = 10 and position 3 gives 15 / 4 = 3.
                            lightBoxGridState.scrollToItem((it.position * columnCount) / 4)
                        }
                    }
                }
            }
        }, handleError = {
            val message = lightBoxState.message
            when {
                // The match is an exact string comparison on the state's message, so any other
                // wording falls through to the generic reload branch.
                message == "Authorization Service Error" -> {
                    // LocalContext can only be read inside composition. navigateToSignIn runs
                    // once while this branch stays in composition.
                    val context = LocalContext.current
                    LaunchedEffect(Unit) {
                        navigateToSignIn(context)
                    }
                }

                message == "Internet is not available" -> {
                    ReconnectInternetErrorHandler(
                        bgColor = VogueTheme.color.standardBlack,
                        textColor = VogueTheme.color.standardWhite
                    )
                }

                else -> {
                    // The reload action repeats the initial FetchLightBox request with the same
                    // parameters.
                    ErrorWithReloadComposable(
                        bgColor = VogueTheme.color.standardBlack,
                        textColor = VogueTheme.color.standardWhite
                    ) {
                        lightBoxViewModel.onEvent(
                            LightBoxScreenEvents.FetchLightBox,
                            parameters = parameters
                        )
                    }
                }
            }
        }, isDarkLoadingIndicator = true)
    // Installed after ProcessAPI regardless of state, so back navigation is available during
    // loading and error as well as success.
    BackButtonHandler(backNavigation)
}

/**
 * The broadcast is sent directly in the composable body rather than in an effect, so it runs on
 * every composition where the collected flag reads true; resetting the flag right after sending is
 * what can stop repeats.
 */
@Composable
fun RefreshBoardData(lightBoxViewModel: LightBoxViewModel) {
    // Broadcast a board refresh when the view model requests one.
    if (lightBoxViewModel.isBoardRefreshRequired.collectAsState().value) {
        val context = LocalContext.current
        // The context comes from LocalContext, which can only be read during composition, so the
        // broadcast has to be sent here and not from the view model call that follows.
        sendLocalBroadcast(context, true)
        lightBoxViewModel.resetIsBoardRefreshRequired()
    }
}
