/*
 * Renders a bottom sheet where the user types a board name and asks for it to be created, then
 * reacts to a shared string state that reports how the request went. The main composable collects
 * createBoardState from the sheet content. "loading" shows an overlay. A value equal to the
 * trimmed name runs the refresh and success callbacks and closes the sheet. The API-error resource
 * string shows an inline error. Any other non-empty value runs the failure callback and closes the
 * sheet. keyboardAsState watches layout changes of the hosting view, and its result sets the
 * sheet's bottom padding.
 */
package com.zenlevia.composecomponent.compositecomposable

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import com.zenlevia.common.bottomSheet.BottomSheetConfigurable
import com.zenlevia.common.bottomSheet.BottomSheetContent
import com.zenlevia.composecomponent.Caption1Composable
import com.zenlevia.composecomponent.Label1Composable
import com.zenlevia.composecomponent.Label2Composable
import com.zenlevia.composecomponent.Link2Composable
import com.zenlevia.composecomponent.OverlayDialogComposable
import com.zenlevia.composecomponent.R
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun BottomSheetCreateBoard(
    bottomSheetContent: BottomSheetContent.BottomSheetCreateBoard,
    appBottomSheetState: ModalBottomSheetState,
    modifier: Modifier = Modifier
) {
    val keyboardState = keyboardAsState()
    // TextFieldValue.Saver lets rememberSaveable keep both the typed text and the cursor selection
    // across configuration changes.
    var boardName by rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(""))
    }
    // The state is nullable; null or an empty string means no outcome yet, so none of the branches
    // below run.
    val createBoardState by bottomSheetContent.createBoardState.collectAsState()
    // The "saving" label needs both the loading state and the content's showSavingState flag,
    // while the overlay further down needs only the loading state.
    val showSavingDialog = createBoardState == "loading" && bottomSheetContent.showSavingState
    createBoardState?.let {
        if (it.isNotEmpty()) {
            // Success is detected by matching the state against the current trimmed name. For
            // example, typing " Trips " sends "Trips", and a state of "Trips" matches.
            if (createBoardState == boardName.text.trim()) {
                // The Unit key runs these callbacks once while this branch stays in composition,
                // so recompositions do not call them again.
                LaunchedEffect(Unit) {
                    bottomSheetContent.refreshBoard.invoke()
                    bottomSheetContent.onSuccess.invoke(boardName.text.trim())
                    BottomSheetConfigurable.closeBottomSheet()
                }
            } else if (it != stringResource(id = R.string.create_board_api_error) && it != "loading") {
                LaunchedEffect(Unit) {
                    bottomSheetContent.onFailure.invoke()
                    BottomSheetConfigurable.closeBottomSheet()
                }
            }
        }
    }
    if (createBoardState == "loading")
        OverlayDialogComposable()
    BottomSheetStateHandler(appBottomSheetState, bottomSheetContent.onClose)
    // isThemedBased selects theme neutral colours; otherwise fixed black and white are used. The
    // same choice repeats for every colour below.
    val boxBackGroundColor = if (bottomSheetContent.isThemedBased)
        VogueTheme.color.neutral0 else VogueTheme.color.standardBlack
    Column(
        modifier = modifier
            .background(boxBackGroundColor)
            .padding(
                start = VogueTheme.dimensions.sixteenDp, end = VogueTheme.dimensions.sixteenDp,
                bottom = if (isKeyboardOpen(keyboardState))
                    VogueTheme.dimensions.sixteenDp
                else VogueTheme.dimensions.seventyTwoDp
            )
    ) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    top = VogueTheme.dimensions.thirtyTwoDp,
                    bottom = VogueTheme.dimensions.thirtyTwoDp
                ),
            contentAlignment = Alignment.TopStart
        ) {
            val titleColor = if (bottomSheetContent.isThemedBased)
                VogueTheme.color.neutral500
            else VogueTheme.color.standardWhite
            Label1Composable(
                modifier = modifier.align(Alignment.Center),
                title = stringResource(id = R.string.create_board),
                color = titleColor
            )
        }
        val boardNameTitleColor = if (bottomSheetContent.isThemedBased)
            VogueTheme.color.neutral300
        else VogueTheme.color.standardLightGrey
        Label2Composable(
            title = stringResource(id = R.string.board_name),
            color = boardNameTitleColor
        )
        val textColor = if (bottomSheetContent.isThemedBased)
            VogueTheme.color.neutral400
        else VogueTheme.color.standardWhite
        val cursorColor = if (bottomSheetContent.isThemedBased)
            VogueTheme.color.neutral400
        else VogueTheme.color.standardWhite
        val backgroundColor = if (bottomSheetContent.isThemedBased)
            VogueTheme.color.neutral0
        else VogueTheme.color.standardBlack
        val focusedBorderColor = if (bottomSheetContent.isThemedBased)
            VogueTheme.color.neutral100
        else VogueTheme.color.standardBlack
        val unfocusedBorderColor = if (bottomSheetContent.isThemedBased)
            VogueTheme.color.neutral100
        else VogueTheme.color.standardBlack
        val outlinedTextFieldColor: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = textColor,
            backgroundColor = backgroundColor,
            cursorColor = cursorColor,
            focusedBorderColor = focusedBorderColor,
            unfocusedBorderColor = unfocusedBorderColor,
            focusedLabelColor = VogueTheme.color.transparent
        )
        OutlinedTextField(
            value = boardName,
            textStyle = VogueTheme.typography.caption1,
            onValueChange = { it ->
                bottomSheetContent.resetErrorState.invoke()
                boardName = it
            },
            placeholder = {
                Caption1Composable(
                    title = stringResource(id = R.string.board_name_placeholder),
                    color = if (bottomSheetContent.isThemedBased)
                        VogueTheme.color.neutral300
                    else VogueTheme.color.standardLightGrey,
                )
            },
            modifier = modifier
                .padding(
                    top = VogueTheme.dimensions.eightDp,

                    )
                .height(VogueTheme.dimensions.fourtyEightDp)
                .fillMaxWidth()
                .border(
                    width = VogueTheme.dimensions.oneDp,
                    VogueTheme.color.neutral100,
                    RoundedCornerShape(size = VogueTheme.dimensions.fourDp)
                ),
            singleLine = true,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text
            ),
            colors = outlinedTextFieldColor,
        )
        // The message is empty unless the state equals the API-error resource string, so the
        // caption shows text only after a failed request.
        val boardNameInvalidErrorText =
            if (createBoardState == stringResource(id = R.string.create_board_api_error))
                stringResource(id = R.string.create_board_error)
            else ""
        Caption1Composable(
            modifier = modifier.padding(top = VogueTheme.dimensions.eightDp),
            title = boardNameInvalidErrorText,
            color = VogueTheme.color.alert
        )
        // A name of only spaces trims to empty, so it gets the same greyed link colour as an empty
        // field.
        val linkColor = when {
            boardName.text.trim().isEmpty() -> VogueTheme.color.neutral300
            bottomSheetContent.isThemedBased -> VogueTheme.color.neutral0
            else -> VogueTheme.color.standardBlack
        }
        val boxBackgroundColor = when {
            // The button background follows the same empty-name rule as the link colour, using
            // neutral100 or dark grey to look disabled.
            boardName.text.trim().isEmpty() -> {
                if (bottomSheetContent.isThemedBased)
                    VogueTheme.color.neutral100 else VogueTheme.color.standardDarkGrey
            }
            bottomSheetContent.isThemedBased -> VogueTheme.color.neutral400
            else -> VogueTheme.color.standardWhite
        }
        Box(
            modifier = modifier
                .padding(top = VogueTheme.dimensions.twelveDp)
                .height(VogueTheme.dimensions.fourtyEightDp)
                .fillMaxWidth()
                .clickable {
                    // The Box is always clickable; this guard ignores taps for blank names. The
                    // trimmed name sent here is what the success check above compares against.
                    if (boardName.text.trim().isNotEmpty())
                        bottomSheetContent.createBoard.invoke(boardName.text.trim())
                }
                .background(boxBackgroundColor),
        ) {
            Link2Composable(
                modifier = modifier
                    .align(Alignment.Center),
                title = stringResource(id = if (showSavingDialog) R.string.saving else R.string.create_),
                color = linkColor
            )
        }
    }
}

/**
 * Reading value during composition subscribes the caller, so a change in keyboard state recomposes
 * the padding.
 */
private fun isKeyboardOpen(keyboardState: MutableState<Boolean>): Boolean {
    return keyboardState.value
}

/**
 * Estimates whether the soft keyboard is open from how much of the root view lies below the
 * visible display frame, updated on every global layout pass. For example, with a root height of
 * 2000 and a frame bottom of 1200 the gap is 800, more than 300, so the result is true. With a
 * frame bottom of 1950 the gap is 50, so the result is false.
 */
@Composable
fun keyboardAsState(): MutableState<Boolean> {
    // Plain remember is used, so the value starts false after recreation until the first layout
    // callback runs.
    val keyboardState = remember { mutableStateOf(false) }
    val view = LocalView.current
    // Keying on the view re-registers the listener if the hosting view changes, and onDispose
    // removes it so the view tree observer does not keep a listener for a composable that has left
    // composition.
    DisposableEffect(view) {
        val onGlobalListener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            // The visible frame excludes the area covered by the keyboard, so rect.bottom moves up
            // when the keyboard appears.
            view.getWindowVisibleDisplayFrame(rect)
            val screenHeight = view.rootView.height
            keyboardState.value = (screenHeight - rect.bottom) > screenHeight * 0.15 // if more than 15% of the screen, its probably a keyboard
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalListener)
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalListener)
        }
    }
    return keyboardState
}
