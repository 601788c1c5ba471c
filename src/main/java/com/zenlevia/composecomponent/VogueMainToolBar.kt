/*
 * Draws a full-width top bar with a centered logo, an optional back icon at the start and an
 * optional menu icon at the end. Colors come from VogueTheme, and isThemeIndependent swaps in
 * fixed black and white. A back tap logs an analytics event through the service read from local,
 * then calls the caller's callback. A menu tap only calls shareButtonListener.
 */
package com.zenlevia.composecomponent

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zenlevia.composecomponent.utils.local
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun AppTopBar(
    modifier: Modifier,
    showBackButton: Boolean = false,
    backButtonListener: () -> Unit = {},
    isThemeIndependent: Boolean = false,
    showMenuButton: Boolean = false,
    shareButtonListener: () -> Unit = {}
) {
    // Read here so the back-button lambda below can log through it.
    val dataService = local.current
    // Theme-independent bars use fixed black so they look the same under any theme; otherwise the
    // theme's neutral0 is used.
    val background = if (isThemeIndependent){
        VogueTheme.color.standardBlack
    }else{
        VogueTheme.color.neutral0
    }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(background),
        contentAlignment = Alignment.TopStart
    ) {

        // White pairs with the black background and neutral500 with neutral0, so the logo
        // contrasts with whichever background was chosen.
        val logoColor = if (isThemeIndependent){
            VogueTheme.color.standardWhite
        }else{
            VogueTheme.color.neutral500
        }
        Icon(
            painter = painterResource(id = R.drawable.ic_vogue_logo),
            contentDescription = stringResource(id = R.string.vogue_logo),
            modifier = modifier
                .align(Alignment.Center),
            tint = logoColor
        )
        if (showBackButton) {
            val color = VogueTheme.color.neutral300
            // Keyed on both the service and the callback, so a new instance of either rebuilds the
            // lambda; the event is logged before the callback runs.
            val listener = remember(dataService, backButtonListener) {
                {
                    dataService.logAnalyticEvent("go_back_clicked", emptyMap())
                    backButtonListener()
                }
            }
            Icon(
                painter = painterResource(id = R.drawable.ic_back),
                contentDescription = stringResource(id = R.string.back_button),
                modifier = modifier
                    .align(Alignment.CenterStart)
                    .clickable(onClick = listener),
                tint = color
            )
        }
        if (showMenuButton) {
            val color = VogueTheme.color.neutral300
            // Keyed only on the callback, because this tap logs nothing.
            val listener = remember(shareButtonListener) {
                {
                    shareButtonListener()
                }
            }
            Icon(
                painter = painterResource(id = R.drawable.ic_menu),
                contentDescription = stringResource(id = R.string.share_button),
                modifier = modifier
                    .align(Alignment.CenterEnd)
                    .clickable(onClick = listener),
                tint = color
            )
        }
    }
}
