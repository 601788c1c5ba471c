/*
 * Renders one snackbar message as an elevated, rounded card with a fixed fiftySixDp height.
 * isThemeBased picks the themed look (neutral100 border, neutral0 background) or the standard look
 * (standardMedGrey border, standardBlack background). leftAlign moves both the column and the text
 * between start and centre. isError overrides the text colour. The caller's modifier comes first
 * in the chain, ahead of the border and the fixed height.
 */
package com.zenlevia.composecomponent.snackbar

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.zenlevia.common.extensions.updateMessageStyle
import com.zenlevia.common.snackbar.SnackBarContent
import com.zenlevia.composecomponent.Caption1Composable
import com.zenlevia.themelibrary.VogueTheme

/**
 * Draws one snackbar message card whose colours, border and alignment follow isThemeBased,
 * leftAlign and isError.
 */
@Composable
fun SnackbarMessageComposable(
    snackBarMessageContent: SnackBarContent.SnackBarMessageContent,
    modifier: Modifier  = Modifier
) {
    val assetBoxStroke = VogueTheme.dimensions.oneDp
    // The border colour follows the theme flag: neutral100 for theme-based cards and
    // standardMedGrey otherwise.
    val decorationBoxStroke = if (snackBarMessageContent.isThemeBased) {
        VogueTheme.color.neutral100
    } else {
        VogueTheme.color.standardMedGrey
    }
    val decorationBoxRadius = VogueTheme.dimensions.eightDp
    // The border uses the same eightDp radius as the Surface shape below, so the outline follows
    // the card's rounded corners.
    val decorationBox = Modifier
        .border(assetBoxStroke, decorationBoxStroke, RoundedCornerShape(decorationBoxRadius))
        .height(VogueTheme.dimensions.fiftySixDp)

    val messageBackground = if (snackBarMessageContent.isThemeBased) {
        VogueTheme.color.neutral0
    } else {
        VogueTheme.color.standardBlack
    }

    Surface(
        modifier = modifier.then(decorationBox),
        shape = RoundedCornerShape(VogueTheme.dimensions.eightDp),
        color = messageBackground,
        elevation = VogueTheme.dimensions.fourDp
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = VogueTheme.dimensions.sixteenDp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = if (snackBarMessageContent.leftAlign) {
                Alignment.Start
            } else {
                Alignment.CenterHorizontally
            }
        ) {
            // The same colour goes to updateMessageStyle and to textColor, so the styled message
            // and plain text match; an error message is drawn in the alert colour.
            val textColor = when {
                // isError is checked first, so an error in a theme-based card still gets the alert
                // colour rather than neutral500.
                snackBarMessageContent.isError -> VogueTheme.color.alert
                snackBarMessageContent.isThemeBased -> VogueTheme.color.neutral500
                else -> VogueTheme.color.standardWhite
            }
            Caption1Composable(
                updateMessageStyle(snackBarMessageContent.message,
                    color = textColor, fontWeight = FontWeight.W600),
                color = textColor,
                textAlign = if (snackBarMessageContent.leftAlign) {
                    TextAlign.Left
                } else {
                    TextAlign.Center
                }
            )
            // This fourDp spacer sits after the text inside the vertically centred column, so the
            // message is drawn slightly above the card's vertical middle.
            Spacer(modifier = Modifier.height(VogueTheme.dimensions.fourDp))
        }
    }
}
