/*
 * Connects a shared, app-wide bottom sheet description from BottomSheetConfigurable to a Material
 * ModalBottomSheetLayout that wraps the screen content. CustomModalBottomSheetLayout collects that
 * shared state and turns its action value into show or hide calls on the caller's Material sheet
 * state. Whenever the sheet settles at Hidden, it writes the shared state back to an empty initial
 * value. BottomSheetTypeConfigurable picks the sheet body from the sheet type and casts the
 * content to the matching class, so type and content must always be published together. When the
 * type returns to empty, it reports the last tracked type through the analytics callback.
 */
package com.zenlevia.composecomponent.compositecomposable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier

import com.zenlevia.common.bottomSheet.BottomSheetAction
import com.zenlevia.common.bottomSheet.BottomSheetConfigurable
import com.zenlevia.common.bottomSheet.BottomSheetContent
import com.zenlevia.common.bottomSheet.BottomSheetContent.InitialSheetContent
import com.zenlevia.common.bottomSheet.BottomSheetType
import com.zenlevia.common.bottomSheet.BottomSheetType.CREATE_BOARD
import com.zenlevia.common.bottomSheet.BottomSheetType.EMPTY_UI_SHEET
import com.zenlevia.common.bottomSheet.BottomSheetType.MENU_BOARD
import com.zenlevia.common.bottomSheet.BottomSheetType.SAVED_BOARD
import com.zenlevia.common.bottomSheet.BottomSheetType.SHARE_SHEET
import com.zenlevia.themelibrary.VogueTheme

import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CustomModalBottomSheetLayout(
    appBottomSheetState: ModalBottomSheetState,
    logCtaAnalytics: (BottomSheetType) -> Unit,
    content: @Composable () -> Unit,
) {
    // show() and hide() are suspending animations, so they are launched in a scope tied to this
    // composable; the effect that calls them does not wait for the animation to finish.
    val scope = rememberCoroutineScope()
    // collectAsState with no initial value needs a StateFlow, and each new value recomposes this
    // layout and the sheet body.
    val appBottomSheetUiState by BottomSheetConfigurable.bottomSheetState.collectAsState()
    val showBottomSheet: () -> Unit = { scope.launch { appBottomSheetState.show() } }
    val hideBottomSheet: () -> Unit = { scope.launch { appBottomSheetState.hide() } }

    val bottomSheetActionType = appBottomSheetUiState.bottomSheetActionType

    // The effect is keyed only on the action, so it reruns only when the action changes.
    // Publishing SHOW twice in a row does nothing the second time, and any other action, such as
    // INITIAL, is ignored.
    LaunchedEffect(bottomSheetActionType) {
        when (appBottomSheetUiState.bottomSheetActionType) {
            BottomSheetAction.SHOW -> showBottomSheet()
            BottomSheetAction.HIDE -> hideBottomSheet()
            else -> {}
        }
    }

    // Reset the shared sheet state once the sheet has been dismissed
    LaunchedEffect(Unit) {
        // snapshotFlow emits the current value when collection starts and again on each change, so
        // a sheet that starts Hidden is reset at once. Resetting the action to INITIAL changes the
        // effect key above, so a later SHOW is seen again. The EMPTY_UI_SHEET type sends the body
        // into its empty branch, which is where analytics fires.
        snapshotFlow { appBottomSheetState.currentValue }.collect { newValue ->
            if (newValue == ModalBottomSheetValue.Hidden) {
                BottomSheetConfigurable.updateBottomSheetState(
                    bottomSheetContent = InitialSheetContent,
                    bottomSheetType = EMPTY_UI_SHEET,
                    bottomSheetActionType = BottomSheetAction.INITIAL
                )
            }
        }
    }

    ModalBottomSheetLayout(
        sheetContent = {
            BottomSheetTypeConfigurable(
                appBottomSheetUiState = appBottomSheetUiState,
                appBottomSheetState = appBottomSheetState,
                logCtaAnalytics = logCtaAnalytics
            )
        },
        sheetState = appBottomSheetState,
        sheetShape = RoundedCornerShape(
            topStart = VogueTheme.dimensions.sixteenDp,
            topEnd = VogueTheme.dimensions.sixteenDp
        ),
        sheetBackgroundColor = VogueTheme.color.neutral0_0d7,
        content = { content() },
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomSheetTypeConfigurable(
    appBottomSheetUiState: com.zenlevia.common.bottomSheet.ModalBottomSheetState,
    appBottomSheetState: ModalBottomSheetState,
    logCtaAnalytics: (BottomSheetType) -> Unit
) {
    // The remembered value survives recompositions and holds the last type that the create,
    // rename, saved or menu branch rendered. This lets the empty branch know which sheet was just
    // closed.
    val currentSheetType = remember {
        mutableStateOf(EMPTY_UI_SHEET)
    }
    // Each branch casts the content to the class for its type. If a type is published with content
    // of a different class, the cast throws a ClassCastException.
    when (appBottomSheetUiState.bottomSheetType) {
        CREATE_BOARD -> {
            currentSheetType.value = CREATE_BOARD
            BottomSheetCreateBoard(
                bottomSheetContent = (appBottomSheetUiState.bottomSheetContent as BottomSheetContent.BottomSheetCreateBoard),
                appBottomSheetState = appBottomSheetState
            )
        }

        BottomSheetType.RENAME_BOARD -> {
            currentSheetType.value = BottomSheetType.RENAME_BOARD
            BottomSheetRenameBoard(
                board = (appBottomSheetUiState.bottomSheetContent as BottomSheetContent.BottomSheetRenameBoard),
                state = appBottomSheetState
            )
        }

        SAVED_BOARD -> {
            currentSheetType.value = SAVED_BOARD
            BottomSheetSavedBoards(
                bottomSheetContent = (appBottomSheetUiState.bottomSheetContent as BottomSheetContent.BottomSheetSavedBoardsContent),
                appBottomSheetState = appBottomSheetState
            )
        }

        MENU_BOARD -> {
            currentSheetType.value = MENU_BOARD
            BottomSheetBoardsList(
                bottomSheetContent = (appBottomSheetUiState.bottomSheetContent as BottomSheetContent.BottomSheetBoardsListContent),
                appBottomSheetState = appBottomSheetState
            )
        }

        EMPTY_UI_SHEET -> {
            // Example: a CREATE_BOARD sheet is dismissed and then reset to EMPTY_UI_SHEET. The
            // tracked value is still CREATE_BOARD, so logCtaAnalytics(CREATE_BOARD) runs once. The
            // tracked value is then set to EMPTY, so later recompositions do not log again.
            if(EMPTY_UI_SHEET != currentSheetType.value) {
                logCtaAnalytics(currentSheetType.value)
            }
            currentSheetType.value = EMPTY_UI_SHEET
            // Renders a 1dp placeholder instead of leaving the sheet body with nothing in it.
            Spacer(modifier = Modifier.width(VogueTheme.dimensions.oneDp).height(VogueTheme.dimensions.oneDp))
        }

        SHARE_SHEET -> {
            // Unlike the other sheet branches, this one does not update the tracked type. It
            // passes every field of the share content straight to the share composable.
            val shareContent = appBottomSheetUiState.bottomSheetContent as BottomSheetContent.BottomSheetShareContent
            BottomSheetShareComposable(
                shareDetailItemList = shareContent.shareDetailItemList,
                shareGalleryType = shareContent.shareGalleryType,
                shareData = shareContent.shareData,
                sheetState = appBottomSheetState,
                isThemeBased = shareContent.isThemeBased,
                didShareFail = shareContent.didShareFail,
                showInstagramStories = shareContent.showInstagramStories,
            )
        }

        else -> {}
    }
}
