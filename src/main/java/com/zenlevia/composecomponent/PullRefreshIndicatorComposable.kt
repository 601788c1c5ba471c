/*
 * Wraps the shared LoadingIndicator and sets its height to the theme's eightyDp, appended after
 * any modifiers the caller passes in.
 */
package com.zenlevia.composecomponent

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun PullRefreshIndicatorComposable(modifier: Modifier = Modifier) {
    LoadingIndicator(modifier.height(VogueTheme.dimensions.eightyDp))
}
