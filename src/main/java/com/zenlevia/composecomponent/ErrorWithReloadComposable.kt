/*
 * Renders a full-screen error state: a centered column filled with bgColor holds a localized
 * "something went wrong" title, a fixed gap, and a full-width outlined button labelled with a
 * localized reload string. Pressing the button calls action directly, and the composable keeps no
 * state, so any retry work and what is shown afterwards belong to the caller. textColor colors
 * both the title and the button label.
 */
package com.zenlevia.composecomponent

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource

import com.zenlevia.themelibrary.VogueTheme

/**
 * Composable representing an error screen with a reload button.
 */
@Composable
fun ErrorWithReloadComposable(
    bgColor: Color = VogueTheme.color.neutral0,
    textColor: Color = VogueTheme.color.neutral500,
    action: () -> Unit
) {
    // background comes before padding in the modifier chain, so the fill covers the whole screen
    // while only the content is inset by fortyDp on each side.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(bgColor)
            .padding(horizontal = VogueTheme.dimensions.fourtyDp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Title1Composable(title = stringResource(R.string.something_went_wrong), color = textColor)
        Spacer(modifier = Modifier.height(VogueTheme.dimensions.twentyFourDp))
        // The button's background reuses bgColor, so it blends into the screen and the one-dp
        // neutral200 rectangular border is what outlines it.
        OutlinedButton(
            onClick = action,
            modifier = Modifier
                .border(
                    VogueTheme.dimensions.oneDp,
                    VogueTheme.color.neutral200,
                    RectangleShape
                )
                .fillMaxWidth()
                .height(VogueTheme.dimensions.fourtyEightDp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = bgColor,
                contentColor = textColor
            )
        ) {
            Link2Composable(
                title = stringResource(R.string.reload),
                color = textColor
            )
        }
    }
}
