/*
 * Renders the collection detail screen from the view model's collection-detail state, handing
 * success, error and reconnect cases to ProcessAPI. On success it shows the detail items, and
 * while the view model's multiselect flag is set it also shows the multiselect view, whose exit
 * resets that flag. An error carrying the authorization message redirects to sign-in; other errors
 * offer a reload that refetches by slug and gallery name. Back presses are routed according to the
 * same multiselect flag.
 */
package com.zenlevia.collectiondetail

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.zenlevia.collectiondetail.composable.CollectionDetailsItem
import com.zenlevia.collectiondetail.multiselect.CollectionViewMultiSelect
import com.zenlevia.common.bottomSheet.BottomSheetAction
import com.zenlevia.common.bottomSheet.BottomSheetConfigurable
import com.zenlevia.composecomponent.ErrorWithReloadComposable
import com.zenlevia.composecomponent.ProcessAPI
import com.zenlevia.composecomponent.compositecomposable.BackButtonHandler
import com.zenlevia.composecomponent.utils.local

/**
 *  @param [slug] slug of the collection; may be null, in which case no reload is triggered
 */
@Composable
fun CollectionDetailHome(
    slug: String?,
    modifier: Modifier = Modifier,
    collectionDetailViewModel: CollectionDetailViewModel = hiltViewModel(),
    collectionDetailNavigator: (String) -> Unit,
    galleryName: String,
    backNavigation: () -> Unit,
    lightBoxNavigator: (List<String>) -> Unit,
    navigateToSignIn: (Context) -> Unit
) {
    // Reading value during composition subscribes this function to the flow, so each new emission
    // recomposes the screen with the latest data and pagination flag.
    val state = collectionDetailViewModel.collectionDetail.collectAsState().value
    val navigateToMultiSelect =
        collectionDetailViewModel.navigateToMultiselectView.collectAsState().value
    // Captured during composition because the BackHandler lambda runs later, outside composition,
    // where composition locals cannot be read.
    val service = local.current
    ProcessAPI(
        state = state,
        handleSuccess = {
            CollectionDetailsItem(
                modifier = modifier,
                detail = state.data,
                collectionDetailViewModel = collectionDetailViewModel,
                collectionDetailNavigator = collectionDetailNavigator,
                backNavigation = backNavigation,
                lightBoxNavigator = lightBoxNavigator,
                paginating = state.isPaginating
            )
            if (navigateToMultiSelect) {
                CollectionViewMultiSelect(
                    slug = slug,
                    currentGalleryName = collectionDetailViewModel.currentGalleryName,
                    navigateToSignIn = navigateToSignIn,
                    navigatingToPreviousView = {
                        collectionDetailViewModel.resetNavigationResult()
                    }
                )
            }
        },
        handleError = {
            if (state.message == "Authorization Service Error") {
                val context = LocalContext.current
                // Keyed on state, so the sign-in navigation runs once for each distinct error
                // state instead of on every recomposition.
                LaunchedEffect(state) { navigateToSignIn(context) }
            } else {
                ErrorWithReloadComposable {
                    // With a null slug the reload button does nothing, the same as the reconnect
                    // handler below.
                    if (slug != null)
                        collectionDetailViewModel.onEvent(
                            CollectionDetailScreenEvents.FetchCollectionDetail,
                            slug,
                            galleryName
                        )
                }
            }
        },
        onConnectionAvailable = {
            if (slug != null)
                collectionDetailViewModel.onEvent(
                    CollectionDetailScreenEvents.FetchCollectionDetail,
                    slug,
                    galleryName
                )
        }
    )
    if (navigateToMultiSelect) {
        // Collected only while multiselect is active, because the BackHandler below is its only
        // reader.
        val showSheet = BottomSheetConfigurable.bottomSheetState.collectAsState()
        BackHandler {
            // An open bottom sheet consumes the first back press; only when no sheet is shown does
            // back leave multiselect and log the event.
            if (showSheet.value.bottomSheetActionType == BottomSheetAction.SHOW) {
                BottomSheetConfigurable.closeBottomSheet()
            } else {
                collectionDetailViewModel.resetNavigationResult()
                service.logAnalyticEvent(
                    "go_back_clicked",
                    mapOf()
                )
            }
        }
    } else {
        BackButtonHandler(
            backNavigation
        )
    }
}
