/*
 * Draws a full-width row of fixed height with a label in the center and an add icon at the top-end
 * corner, and calls back when the icon is tapped.
 */
package com.zenlevia.composecomponent.compositecomposable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zenlevia.composecomponent.Label1Composable
import com.zenlevia.composecomponent.R
import com.zenlevia.themelibrary.VogueTheme

/**
 * isThemedBased colors the label and the icon together: true gives neutral500 and false gives
 * standardWhite. Only the icon reacts to taps; the box and the label do not.
 */
@Composable
fun LabelAndAddIconComposable(
    modifier: Modifier = Modifier,
    title: String,
    isThemedBased: Boolean = true,
    iconAction: () -> Unit
) {
    // Box stacks its children on top of each other, so alignment, not their order, keeps the label
    // and the icon apart.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(VogueTheme.dimensions.fiftyTwoDp),
    ) {
        // The caller's modifier applies only to the box; the label and icon start from a fresh
        // Modifier.
        Label1Composable(
            title = title,
            color = if(isThemedBased) VogueTheme.color.neutral500 else VogueTheme.color.standardWhite,
            modifier = Modifier
                .padding(
                    top = VogueTheme.dimensions.twelveDp,
                    bottom = VogueTheme.dimensions.twentyFourDp
                )
                .align(Alignment.Center),
        )
        // Because clickable comes after padding, only the icon's area inside that padding reacts
        // to taps.
        Icon(
            painter = painterResource(R.drawable.ic_add_icon),
            contentDescription = stringResource(R.string.add_button),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(
                    top = VogueTheme.dimensions.fourDp,
                    bottom = VogueTheme.dimensions.sixteenDp
                )
                .clickable {
                    // The callback receives no arguments, so the caller must capture any context
                    // it needs.
                    iconAction()
                },
            tint = if(isThemedBased) VogueTheme.color.neutral500 else VogueTheme.color.standardWhite
        )
    }
}
