/*
 * Builds the app's main Compose shell: a themed surface holding a modal bottom sheet, a scaffold
 * with a bottom navigation bar, the navigation host, a top app bar and two snackbar areas.
 * ShowHideUI runs on each recomposition of VogueHomeScreen and, from the current back stack route,
 * writes the shared flags that decide whether the top bar, its back button and the bottom bar are
 * drawn. Two nested scroll connections feed pixel offset states that the bars' offset modifiers
 * and the content's top padding read, so scrolling moves the bars. GetNavigationParentId tracks
 * the last top-level tab route, used as the pop target when a board detail opens, and
 * BackNavigationHandler decides what the system back press does.
 */
package com.dorlador.zenlevia

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.offset
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.dorlador.zenlevia.navigation.ZenleViaBottomNavigation
import com.dorlador.zenlevia.navigation.ZenleViaNavigation
import com.dorlador.zenlevia.navigation.hideBottomBarScreenList
import com.dorlador.zenlevia.navigation.hideTopBarScreenList
import com.dorlador.zenlevia.navigation.showBackButtonScreenList
import com.zenlevia.common.bottomSheet.BottomSheetConfigurable
import com.zenlevia.common.bottomSheet.BottomSheetType
import com.zenlevia.common.bottomView.NavigationBarStateManager
import com.zenlevia.composecomponent.AppTopBar
import com.zenlevia.composecomponent.CustomSnackbar
import com.zenlevia.composecomponent.dpToPx
import com.zenlevia.composecomponent.getDynamicPaddingForScrollEvent
import com.zenlevia.composecomponent.getScrollableOffset
import com.zenlevia.composecomponent.rememberNestedScrollConnection
import com.zenlevia.composecomponent.compositecomposable.CustomModalBottomSheetLayout
import com.zenlevia.composecomponent.snackbar.CustomSnackBarLayout
import com.zenlevia.composecomponent.utils.local
import com.zenlevia.themelibrary.VogueTheme

/**
 * All state is held locally here; logCtaAnalytics is only passed on to the bottom sheet layout,
 * and modifier applies only to the outer Surface.
 */
@Composable
fun VogueHomeScreen(
    navController: NavHostController,
    logCtaAnalytics: (BottomSheetType) -> Unit,
    modifier: Modifier = Modifier
) {

    // Visibility flags use rememberSaveable so they survive configuration changes; they start as
    // true, true and false and are overwritten by ShowHideUI in the first composition.
    val bottomBarState = rememberSaveable { mutableStateOf(true) }
    val topBarState = rememberSaveable { mutableStateOf(true) }
    val topBarBackButton = rememberSaveable { mutableStateOf(false) }
    //  Resource values
    val bottomNavigationBarHeight: Dp = VogueTheme.dimensions.seventyFourDp
    val appTopBarHeight: Dp = VogueTheme.dimensions.fiftySixDp

    // Scroll offsets in pixels start at 0f and use plain remember, so they reset to 0f after a
    // configuration change while the visibility flags do not.
    val navigationBarOffsetHeightPx = remember { mutableStateOf(0f) }
    val appBarOffsetHeightPx = remember { mutableStateOf(0f) }
    // Each connection gets its bar's height converted to pixels plus the offset state that the
    // matching offset modifier reads, so the bottom bar and the top bar follow scrolling
    // independently.
    val navigationBarNestedScrollConnection =
        rememberNestedScrollConnection(
            dpToPx(bottomNavigationBarHeight),
            navigationBarOffsetHeightPx
        )
    val appTopBarNestedScrollConnection =
        rememberNestedScrollConnection(dpToPx(appTopBarHeight), appBarOffsetHeightPx)

    val snackBarAppState = rememberSnackbarAppState()
    val snackbarHostState = remember { SnackbarHostState() }

    // Rejecting HalfExpanded in confirmValueChange means the sheet can only settle hidden or fully
    // expanded.
    val appBottomSheetState = androidx.compose.material.rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = {
            it != ModalBottomSheetValue.HalfExpanded
        }
    )

    // Called before the layout so the flags are set from the current route in the same composition
    // that reads them.
    ShowHideUI(
        snackBarAppState,
        navController,
        bottomBarState,
        topBarBackButton,
        topBarState,
        snackbarHostState
    )

    // Receives the bottom bar flag together with the bottom bar's pixel offset state, not the
    // scroll connection object.
    NavigationBarStateManager(
        bottomBarState = bottomBarState,
        navigationBarNestedScrollConnection = navigationBarOffsetHeightPx
    )

    VogueTheme {
        // The bottom bar's scroll connection sits on the outermost Surface, so it sees scroll from
        // all content below it, including the top bar's Box.
        Surface(
            modifier = modifier
                .fillMaxSize()
                .nestedScroll(navigationBarNestedScrollConnection),
            color = VogueTheme.color.neutral0
        ) {
            CustomModalBottomSheetLayout(
                appBottomSheetState = appBottomSheetState,
                logCtaAnalytics = logCtaAnalytics
            ) {
                Scaffold(
                    scaffoldState = snackBarAppState.scaffoldState,
                    bottomBar = {
                        if (bottomBarState.value) {
                            ZenleViaBottomNavigation(
                                navController = navController,
                                navigationBarHeight = bottomNavigationBarHeight,
                                modifier = Modifier
                                    .offset {
                                        getScrollableOffset(
                                            navigationBarOffsetHeightPx,
                                            false
                                        )
                                    }
                            )
                        }
                    },
                    snackbarHost = {
                        snackBarAppState.scaffoldState.snackbarHostState
                    },
                    backgroundColor = VogueTheme.color.neutral0
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .nestedScroll(appTopBarNestedScrollConnection)
                    ) {
                        // With the top bar hidden the content starts at the top edge; otherwise
                        // its top padding is derived from the top bar's current scroll offset and
                        // its height.
                        val paddingTop = if (!topBarState.value) {
                            VogueTheme.dimensions.zeroDp
                        } else {
                            getDynamicPaddingForScrollEvent(appBarOffsetHeightPx, appTopBarHeight)
                        }
                        Box(
                            modifier = Modifier.padding(top = paddingTop)
                        ) {
                            // Screens report snackbars through this callback: message, optional
                            // action label and duration go to the host inside snackBarAppState.
                            ZenleViaNavigation(navController = navController) { string1: String, string2: String?, durationType: SnackbarDuration ->
                                snackBarAppState.showSnackbar(
                                    message = string1,
                                    actionLabel = string2,
                                    duration = durationType)
                            }
                        }

                        // Placed after the navigation host in the same Box so it is drawn above
                        // the content; its back button goes up one destination.
                        if (topBarState.value) {
                            AppTopBar(
                                modifier = Modifier
                                    .height(height = appTopBarHeight)
                                    .offset {
                                        getScrollableOffset(
                                            appBarOffsetHeightPx,
                                            true
                                        )
                                    },
                                showBackButton =  topBarBackButton.value,
                                backButtonListener = { navController.navigateUp() },
                            )
                        }

                        // This snackbar always pads by the full bottom bar height, even when the
                        // bar is hidden, unlike the layout below, whose padding drops to zero
                        // then.
                        CustomSnackbar(
                            snackBarAppState.scaffoldState.snackbarHostState,
                            Modifier
                                .padding(bottom = bottomNavigationBarHeight)
                                .align(Alignment.BottomCenter)
                        )

                        // Read on every composition so the popUpTo target below is the last
                        // top-level tab rather than the current screen.
                        val navigationParentId =
                            GetNavigationParentId(navController = navController)

                        val bottomPadding = if (bottomBarState.value){
                            bottomNavigationBarHeight
                        } else {
                            VogueTheme.dimensions.zeroDp
                        }

                        CustomSnackBarLayout(
                            snackbarHostState = snackbarHostState,
                            modifier = Modifier
                                .padding(bottom = bottomPadding)
                                .align(alignment = Alignment.BottomCenter),
                            boardDetailNavigator = { collectionId ->
                                navController.navigate("board_detail_home/board-id-path-param/$collectionId")
                                {
                                    popUpTo(navigationParentId) {
                                        inclusive = false
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Returns the most recent route among the four top-level tabs; for any other route the saved value
 * stays, starting at "latest_shows_home". Example: latest_shows_home, then search_home, then a
 * detail screen gives "search_home" while on the detail screen.
 */
@Composable
fun GetNavigationParentId(navController: NavHostController): String {
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentScreen = navBackStackEntry?.destination?.route
    val currentTopLevelRoute =
        rememberSaveable { mutableStateOf("latest_shows_home") }
    // toString on a null route yields the string "null", which matches no branch and leaves the
    // saved value unchanged.
    when (currentScreen.toString()) {
        "latest_shows_home" -> currentTopLevelRoute.value = currentScreen.toString()
        "search_home" -> currentTopLevelRoute.value =
            currentScreen.toString()

        "profile_home" -> currentTopLevelRoute.value =
            currentScreen.toString()

        "street_style_home" -> currentTopLevelRoute.value =
            currentScreen.toString()
    }
    return currentTopLevelRoute.value
}

/**
 * Writes the three visibility flags from the route lists, and dismisses snackbars when the route
 * check fires so a message from one screen does not stay on the next.
 */
@Composable
fun ShowHideUI(
    snackBarAppState: SnackBarAppState,
    navController: NavHostController,
    bottomBarState: MutableState<Boolean>,
    topBarBackButton: MutableState<Boolean>,
    topBarState: MutableState<Boolean>,
    snackbarHostState: SnackbarHostState
) {
    val previousTopLevelRoute =
        rememberSaveable { mutableStateOf("latest_shows_home") }
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentScreen = navBackStackEntry?.destination?.route
    val currentTopLevelRoute = currentScreen.toString()
    // When the condition holds, the snackbar showing in each of the two hosts, if any, is
    // dismissed and the current route is stored for the next check.
    if (currentTopLevelRoute !== previousTopLevelRoute.value) {
        snackBarAppState.scaffoldState.snackbarHostState.currentSnackbarData?.dismiss()
        snackbarHostState.currentSnackbarData?.dismiss()
        previousTopLevelRoute.value = currentTopLevelRoute
    }

    /*
     * For setting Back Button visibility
     * */
    topBarBackButton.value = currentTopLevelRoute in showBackButtonScreenList

    // These flags are assigned on every recomposition, so any other write to them is replaced the
    // next time this runs.
    bottomBarState.value = currentTopLevelRoute !in hideBottomBarScreenList

    /*
     * For setting Top bar visibility
     * */
    topBarState.value = currentTopLevelRoute !in hideTopBarScreenList
}

/**
 * Intercepts the system back press while composed: a visible bottom sheet is closed first;
 * otherwise back navigates up after logging "go_back_clicked", or finishes the activity on the
 * saved route. That saved route starts as "latest_shows_home" and nothing here reassigns it, so
 * that route is where back exits. A null activity makes the exit branch do nothing.
 */
@Composable
fun BackNavigationHandler(
    navController: NavHostController,
    activity: Activity?,
    appBottomSheetState: ModalBottomSheetState
) {
    val analytics = local.current
    val navBackStackEntry = navController.currentBackStackEntryAsState()
    val previousTopLevelRoute = rememberSaveable { mutableStateOf("latest_shows_home") }
    BackHandler {
        if (appBottomSheetState.isVisible) {
            BottomSheetConfigurable.closeBottomSheet()
        } else {
            // The route is read from the back stack state at the moment back is pressed, so it
            // reflects the destination shown then, not the one at composition.
            val currentScreen = navBackStackEntry.value?.destination?.route
            val currentTopLevelRoute = currentScreen.toString()
            if (currentTopLevelRoute != previousTopLevelRoute.value) {
                analytics.logAnalyticEvent("go_back_clicked", emptyMap())
                navController.navigateUp()
            } else{
                activity?.finish()
            }
        }
    }
}
