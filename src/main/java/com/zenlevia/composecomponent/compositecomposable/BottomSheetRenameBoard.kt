/*
 * Renders a bottom sheet form for renaming a board. A saved text field holds the typed name, and
 * the Save box sends the trimmed name through board.renameBoard. The sheet then watches
 * board.renameBoardState to react to the result. If that value equals the current trimmed name,
 * onSuccess runs and the sheet closes. If it equals the localized API error string, the sheet
 * stays open with an error caption. Any other non-empty value triggers onFailure and closes the
 * sheet.
 */
package com.zenlevia.composecomponent.compositecomposable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import com.zenlevia.common.bottomSheet.BottomSheetConfigurable
import com.zenlevia.common.bottomSheet.BottomSheetContent
import com.zenlevia.composecomponent.Caption1Composable
import com.zenlevia.composecomponent.Label1Composable
import com.zenlevia.composecomponent.Label2Composable
import com.zenlevia.composecomponent.Link2Composable
import com.zenlevia.composecomponent.R
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun BottomSheetRenameBoard(
    board: BottomSheetContent.BottomSheetRenameBoard,
    state: ModalBottomSheetState,
    modifier: Modifier = Modifier,
) {
    // rememberSaveable with TextFieldValue.Saver keeps the typed text and selection across
    // configuration changes. The field starts empty, so Save starts disabled.
    val boardName = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(""))
    }

    // collectAsState recomposes this sheet on each emission of renameBoardState. An empty value is
    // treated as no result yet, so neither callback fires.
    val text = board.renameBoardState.collectAsState()
    if (text.value.isNotEmpty()) {
        // The result is compared with the field's current trimmed text, not a stored copy of what
        // was submitted. For example, typing "  Trips " submits "Trips", and a state of "Trips"
        // counts as success. If the user edits the field before the result arrives, the values no
        // longer match, and the failure branch runs unless the result is the error string.
        if (text.value == boardName.value.text.trim()) {
            // Keying on Unit launches the effect once while this branch stays in composition, so
            // onSuccess and closeBottomSheet are not repeated on later recompositions.
            LaunchedEffect(key1 = Unit) {
                board.onSuccess(boardName.value.text.trim())
                BottomSheetConfigurable.closeBottomSheet()
            }
        } else if (text.value != stringResource(id = R.string.rename_board_api_error)) {
            LaunchedEffect(key1 = Unit) {
                board.onFailure()
                BottomSheetConfigurable.closeBottomSheet()
            }
        }
    }

    // Passes board.onClose to BottomSheetStateHandler together with the sheet state, so closing
    // behaviour is handled outside this layout.
    BottomSheetStateHandler(appBottomSheetState = state, onClose = board.onClose)

    Column(
        modifier = modifier
            .background(VogueTheme.color.neutral0)
            .padding(
                start = VogueTheme.dimensions.sixteenDp,
                end = VogueTheme.dimensions.sixteenDp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    top = VogueTheme.dimensions.thirtyTwoDp,
                    bottom = VogueTheme.dimensions.thirtyTwoDp,
                ),
            contentAlignment = Alignment.Center
        ) {
            Label1Composable(
                title = stringResource(id = R.string.rename_board),
                color = VogueTheme.color.neutral500
            )
        }
        Label2Composable(
            title = stringResource(id = R.string.board_name),
            color = VogueTheme.color.neutral300
        )
        // The same modifier passed to this sheet is reused for the text field and other children,
        // so anything the caller adds to it applies to each of them.
        EnterTextComposable(boardName, modifier)
        // The error message text is supplied only when the state equals the API error string. In
        // every other case the caption receives an empty title.
        Caption1Composable(
            title = if (text.value == stringResource(id = R.string.rename_board_api_error)) stringResource(
                id = R.string.create_board_error
            ) else "",
            color = VogueTheme.color.alert,
            modifier = modifier
                .padding(
                    top = VogueTheme.dimensions.eightDp
                )
        )
        Box(
            modifier = modifier
                .padding(
                    top = VogueTheme.dimensions.twelveDp,
                    bottom = VogueTheme.dimensions.fiftySixDp
                )
                .height(VogueTheme.dimensions.fourtyEightDp)
                .fillMaxWidth()
                .clickable {
                    // Blank or whitespace-only names are ignored. The same trim test picks the
                    // greyed background and label colour below, so the disabled look matches the
                    // click doing nothing.
                    if (boardName.value.text.trim().isNotEmpty()) {
                        board.renameBoard(boardName.value.text.trim())
                    }
                }
                .background(
                    if (boardName.value.text.trim().isEmpty())
                        VogueTheme.color.neutral100
                    else
                        VogueTheme.color.neutral400
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The label is centred with align, even though the Box's contentAlignment is TopStart.
            Link2Composable(
                title = stringResource(id = R.string.save),
                color = if (boardName.value.text.trim().isEmpty())
                    VogueTheme.color.neutral300
                else
                    VogueTheme.color.neutral0,
                modifier = modifier.align(Alignment.Center)
            )
        }
    }
}

/**
 * Writes every edit straight into the caller's MutableState, so the parent recomposes and
 * re-checks whether Save is enabled.
 */
@Composable
fun EnterTextComposable(boardName: MutableState<TextFieldValue>, modifier: Modifier) {
    // The focused and unfocused border colours are the same, so the outline does not change on
    // focus. The extra one-dp rounded border also uses that colour.
    OutlinedTextField(
        value = boardName.value,
        onValueChange = { boardName.value = it },
        modifier = modifier
            .padding(
                top = VogueTheme.dimensions.eightDp
            )
            .height(VogueTheme.dimensions.fourtyEightDp)
            .fillMaxWidth()
            .border(
                VogueTheme.dimensions.oneDp,
                VogueTheme.color.neutral100,
                RoundedCornerShape(
                    VogueTheme
                        .dimensions
                        .fourDp
                )
            ),
        textStyle = VogueTheme.typography.caption1,
        placeholder = { Text(text = "") },
        colors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = VogueTheme.color.neutral400,
            backgroundColor = VogueTheme.color.neutral0,
            cursorColor = VogueTheme.color.neutral400,
            focusedBorderColor = VogueTheme.color.neutral100,
            unfocusedBorderColor = VogueTheme.color.neutral100,
            focusedLabelColor = VogueTheme.color.transparent
        ),
        singleLine = true,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text
        )
    )
}
