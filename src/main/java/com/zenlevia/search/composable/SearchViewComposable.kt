/*
 * Renders the designer search box: edits are written straight into the caller-owned text state,
 * and analytics events go to the view model when the field gains focus and when its text reaches
 * two characters. A clear button appears once text exists, and the text is drawn uppercase.
 * TrailingIconButton supplies the clear button's stacked icon.
 */
package com.zenlevia.search.composable

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import com.zenlevia.composecomponent.Label2Composable
import com.zenlevia.search.R
import com.zenlevia.search.designers.DesignerScreenEvents
import com.zenlevia.search.designers.DesignerViewModel
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun SearchViewComposable(
    state: MutableState<TextFieldValue>,
    viewModel: DesignerViewModel
) {
    // Remembered across recompositions so the leading icon's tint can follow focus, since the
    // field's colors give the leading icon one fixed color.
    val isFocused = remember { mutableStateOf(false) }
    // The uppercase transformation only changes what is drawn: the state and the logged search
    // keep the case the user typed.
    OutlinedTextField(
        state.value,
        onValueChange = { value ->
            state.value = value
            if (state.value.text.length >= 2) {
                // This fires on every value change whose text has two or more characters, not just
                // once. Typing "dior" logs "di", "dio" and "dior", and a change that leaves the
                // text unchanged logs it again.
                viewModel.onEvent(DesignerScreenEvents.LogSearchedDesignerAnalytics(state.value.text))
            }
        },
        modifier = Modifier
            .height(VogueTheme.dimensions.fourtyEightDp)
            .fillMaxWidth()
            .border(
                VogueTheme.dimensions.oneDp,
                VogueTheme.color.neutral100,
                RoundedCornerShape(VogueTheme.dimensions.fourDp)
            )
            .onFocusChanged {
                // The flag is stored before the check so the icon tint and the event see the same
                // focus value.
                isFocused.value = it.isFocused
                if (isFocused.value) {
                    // Only gaining focus is logged; losing focus just updates the flag.
                    viewModel.onEvent(DesignerScreenEvents.LogSearchAnalytics)
                }
            },
        placeholder = {
            Label2Composable(title = stringResource(R.string.search), color = VogueTheme.color.neutral400)
        },
        leadingIcon = {
            Icon(
                painter = painterResource(id = R.drawable.ic_search),
                "",
                tint = if (isFocused.value) VogueTheme.color.neutral500 else VogueTheme.color.neutral300,
                modifier = Modifier
                    .padding(start = VogueTheme.dimensions.fourDp)
                    .size(VogueTheme.dimensions.thirtyTwoDp)
            )
        },
        trailingIcon = {
            // Clear button, shown only while there is text
            if (state.value != TextFieldValue("")) {
                // Clearing writes the state directly instead of going through onValueChange, so it
                // sends no search analytics event. The new value also resets the cursor and
                // selection.
                IconButton(
                    onClick = {
                        state.value = TextFieldValue("")
                    },
                    content = {
                        TrailingIconButton()
                    }
                )
            }
        },
        singleLine = true,
        textStyle = VogueTheme.typography.label2,
        colors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = VogueTheme.color.neutral400,
            cursorColor = VogueTheme.color.neutral400,
            leadingIconColor = VogueTheme.color.neutral300,
            trailingIconColor = VogueTheme.color.neutral300,
            backgroundColor = VogueTheme.color.neutral0,
            focusedBorderColor = VogueTheme.color.neutral100,
            unfocusedBorderColor = VogueTheme.color.neutral100,
            focusedLabelColor = VogueTheme.color.transparent

        ),
        visualTransformation = UppercaseTransformation(),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text
        )

    )
}

/**
 * Draws the clear button's look from two same-sized vector icons, a light circle and a darker
 * close mark.
 */
@Composable
fun TrailingIconButton() {
    // Box draws its children in declaration order, so each later icon is painted over the earlier
    // one.
    Box {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_search_circle),
            "",
            tint = VogueTheme.color.neutral100,
            modifier = Modifier.size(VogueTheme.dimensions.thirtyTwoDp)
        )
        // Declared second so the close mark sits on top of the circle.
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_search_close),
            "",
            tint = VogueTheme.color.neutral400,
            modifier = Modifier.size(VogueTheme.dimensions.thirtyTwoDp)
        )
    }
}
