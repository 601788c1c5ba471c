/*
 * Draws the top bar for a detail screen: a full-width box on the theme's neutral0 background,
 * holding a centred title and subtitle, a back icon at the start edge and an optional share icon
 * at the end edge. Clicking back first logs an analytics event through the service read from
 * local, then calls backButtonListener. Clicking share only calls shareButtonListener. The title
 * and subtitle both use titleColor.
 */
package com.zenlevia.composecomponent

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.zenlevia.composecomponent.R
import com.zenlevia.composecomponent.utils.local
import com.zenlevia.themelibrary.VogueTheme
import kotlin.collections.emptyMap

@Composable
fun VogueDetailScreenToolBar(
    modifier: Modifier,
    title: String,
    subTitle: String,
    backButtonListener: () -> Unit,
    shareButtonListener: () -> Unit,
    showShareButton: Boolean = true,
    titleColor: Color = VogueTheme.color.neutral500
) {
    // This is read once per composition so the click lambda below can log through it.
    val service = local.current
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(VogueTheme.color.neutral0),
        contentAlignment = Alignment.TopStart,
    ) {
        // Box stacks its children in declaration order, so the icons declared after this column
        // are drawn on top of it.
        Column(
            modifier = modifier
                .align(alignment = Alignment.Center)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The fortyFourDp horizontal padding sets the title in from both edges, where the
            // icons sit.
            Title1Composable(
                title = title,
                color = titleColor,
                textAlign = TextAlign.Left,
                modifier = Modifier.padding(horizontal = VogueTheme.dimensions.fortyFourDp),
            )
            SubtitleComposable(
                subtitle = subTitle,
                color = titleColor,
                modifier = Modifier.padding(top = VogueTheme.dimensions.fourDp),
            )
        }
        Icon(painter = painterResource(id = R.drawable.ic_back),
            contentDescription = stringResource(R.string.back_button),
            modifier = modifier
                .align(alignment = Alignment.CenterStart)
                .clickable {
                    // The event is logged with an empty parameter map before the listener runs.
                    service.logAnalyticEvent.invoke("go_back_clicked", emptyMap())
                    backButtonListener()
                },
            tint = VogueTheme.color.neutral300
        )
        // When false, no share icon is composed, so shareButtonListener can never be triggered
        // from this bar.
        if (showShareButton) {
            Icon(painter = painterResource(id = R.drawable.ic_menu),
                contentDescription = stringResource(R.string.share_button),
                modifier = modifier
                    .align(alignment = Alignment.CenterEnd)
                    .clickable {
                        // Unlike the back icon, this click logs no analytics event.
                        shareButtonListener()
                    },
                tint = VogueTheme.color.neutral300
            )
        }
    }
}
