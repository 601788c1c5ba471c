/*
 * Shows a full-screen offline notice: a column that fills its parent, painted with a background
 * colour and holding a localized title above a localized caption. Both texts use the one textColor
 * parameter. Both colours default to theme neutrals and can be overridden per call.
 */
package com.zenlevia.composecomponent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun ReconnectInternetErrorHandler(
    bgColor: Color = VogueTheme.color.neutral0,
    textColor: Color = VogueTheme.color.neutral500
) {
    // Padding comes after background in the chain, so the twoNinetyDp top gap is also painted with
    // bgColor. The eightDp spacing applies only between the title and the caption.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(bgColor)
            .padding(top = VogueTheme.dimensions.twoNinetyDp),
        verticalArrangement = Arrangement.spacedBy(VogueTheme.dimensions.eightDp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Title1Composable(
            title = stringResource(id = R.string.reconnect_to_internet),
            color = textColor
        )
        Caption2Composable(
            title = stringResource(id = R.string.please_check_your_internet_connection),
            color = textColor
        )
    }
}
