/*
 * Shows a bottom bar for multiselect mode, with a cancel link on the left, the live selection
 * count in the centre and a caller-named action link on the right. The count comes from a
 * StateFlow that is collected as Compose state, so each new value recomposes the bar, updating the
 * label, the right link's colour and whether its tap runs. A cancel tap runs two callbacks in a
 * fixed order.
 */
package com.zenlevia.composecomponent.snackbar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.zenlevia.composecomponent.Link1Composable
import com.zenlevia.composecomponent.R
import com.zenlevia.themelibrary.VogueTheme

import kotlinx.coroutines.flow.StateFlow

/**
 * modifier has no default and follows a defaulted parameter, so a positional call must also pass
 * cancelButtonAction; otherwise modifier has to be named.
 */
@Composable
fun BottomMultiselectComposable(
    selectionState: StateFlow<Int>,
    rightButtonName: String,
    rightButtonAction: () -> Unit,
    cancelAction: () -> Unit,
    cancelButtonAction: () -> Unit = {},
    modifier: Modifier
) {
    // The caller's modifier gets the outer inset of 16dp horizontally and 12dp vertically, so the
    // bordered card sits inside whatever area the caller provides.
    Box(
        modifier = modifier.padding(
            horizontal = VogueTheme.dimensions.sixteenDp,
            vertical = VogueTheme.dimensions.twelveDp
        )
    ) {
        // The border uses the same 8dp shape as the Surface so the outline follows the clipped
        // corners, and the bar height is fixed at 56dp.
        Surface(
            modifier = Modifier
                .border(
                    width = VogueTheme.dimensions.oneDp, color = VogueTheme.color.neutral100,
                    shape = RoundedCornerShape(VogueTheme.dimensions.eightDp)
                )
                .height((VogueTheme.dimensions.fiftySixDp)),
            shape = RoundedCornerShape(VogueTheme.dimensions.eightDp),
            color = VogueTheme.color.neutral0
        ) {
            // fillMaxWidth lets the three links align against the full card width, and the 16dp
            // horizontal padding keeps the start and end links off the edge.
            Box(
                modifier = Modifier
                    .border(
                        width = VogueTheme.dimensions.oneDp,
                        color = VogueTheme.color.neutral100,
                        shape = RoundedCornerShape(VogueTheme.dimensions.fourDp)
                    )
                    .background(color = VogueTheme.color.neutral0)
                    .fillMaxWidth()
                    .padding(horizontal = VogueTheme.dimensions.sixteenDp)
            ) {
                // collectAsState starts from the flow's current value and recomposes this Box
                // whenever a new count is emitted.
                val selectionCount = selectionState.collectAsState().value
                Link1Composable(
                    title = stringResource(R.string.cancel),
                    modifier = Modifier
                        .align(alignment = Alignment.CenterStart)
                        .clickable {
                            // The optional hook runs before cancelAction, and when it is omitted
                            // the default no-op means only cancelAction runs.
                            cancelButtonAction()
                            cancelAction()
                        }
                )
                // With a count of 3 the label reads "3 " followed by the localized selected text.
                Link1Composable(
                    title = "$selectionCount ${stringResource(R.string.selected)}",
                    modifier = Modifier.align(alignment = Alignment.Center)
                )
                // The right button is shown disabled and ignores taps while nothing is selected
                val rightButtonColor = if (selectionCount == 0) {
                    VogueTheme.color.neutral300
                } else {
                    VogueTheme.color.neutral500
                }
                // The tap handler checks the selectionCount from the latest composition, so it
                // runs the action only once a positive count has been recomposed in.
                Link1Composable(
                    title = rightButtonName,
                    color = rightButtonColor,
                    modifier = Modifier
                        .align(alignment = Alignment.CenterEnd)
                        .clickable { if (selectionCount > 0) rightButtonAction() }
                )
            }
        }
    }
}
