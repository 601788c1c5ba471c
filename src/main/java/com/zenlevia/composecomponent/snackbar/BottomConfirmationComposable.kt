/*
 * Draws a bordered, elevated confirmation card in theme colors, with a message on the left and two
 * stacked text actions on the right, split by a thin vertical divider. The caller supplies the
 * message text, the confirm label and both callbacks, while the cancel label comes from a string
 * resource. No state is held, so each tap just runs the matching lambda.
 */
package com.zenlevia.composecomponent.snackbar

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.zenlevia.composecomponent.Caption2Composable
import com.zenlevia.composecomponent.Link1Composable
import com.zenlevia.composecomponent.R
import com.zenlevia.composecomponent.Title1Composable
import com.zenlevia.themelibrary.VogueTheme

/**
 * Both lambdas run only from the click handlers below; nothing is returned to the caller.
 */
@Composable
fun BottomConfirmationComposable(
    title: String,
    subtitle: String,
    actionTitle: String,
    action: () -> Unit,
    cancelAction: () -> Unit
) {
    Surface(
        shape = RoundedCornerShape(VogueTheme.dimensions.fourDp),
        color = VogueTheme.color.neutral0,
        border = BorderStroke(
            width = VogueTheme.dimensions.oneDp,
            color = VogueTheme.color.neutral100
        ),
        elevation = VogueTheme.dimensions.twoDp
    ) {
        // The fixed height matters because both columns and the vertical divider use
        // fillMaxHeight, so all three stretch to this same height.
        Row(
            modifier = Modifier
                .height(VogueTheme.dimensions.eightySixDp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // fillMaxWidth(0.75f) gives the message three quarters of the row's width, and the
            // divider and action column share what is left; on a 400 dp row the message gets 300
            // dp.
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.75f)
                    .fillMaxHeight()
                    .padding(horizontal = VogueTheme.dimensions.sixteenDp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Title1Composable(title)
                Spacer(modifier = Modifier.height(VogueTheme.dimensions.eightDp))
                Caption2Composable(subtitle, textAlign = TextAlign.Start)
            }

            // This is the vertical separator, as tall as the row and pointFiveDp wide.
            Divider(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(VogueTheme.dimensions.pointFiveDp),
                color = VogueTheme.color.neutral200
            )

            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // clickable comes after padding in the chain, so the twelveDp margin around the
                // label does not respond to taps.
                Link1Composable(
                    title = actionTitle,
                    modifier = Modifier
                        .padding(VogueTheme.dimensions.twelveDp)
                        .fillMaxWidth()
                        .clickable { action() },
                    textAlign = TextAlign.Center
                )
                // This horizontal line of pointFiveDp separates the confirm action from the cancel
                // action.
                Divider(
                    color = VogueTheme.color.neutral200,
                    thickness = VogueTheme.dimensions.pointFiveDp
                )
                // The cancel label uses the neutral300 color and the localized cancel string
                // rather than a caller-supplied title.
                Link1Composable(
                    title = stringResource(id = R.string.cancel),
                    color = VogueTheme.color.neutral300,
                    modifier = Modifier
                        .padding(VogueTheme.dimensions.twelveDp)
                        .fillMaxWidth()
                        .clickable { cancelAction() },
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
