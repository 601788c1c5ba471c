/*
 * Renders the appearance settings screen from the view model's state and highlights the list entry
 * whose name matches the selected theme. Each time the screen resumes, it sends an analytics event
 * to the model. Each section item supplies its own title, icon, icon visibility flag and click
 * listener, so clicks are handled by the items rather than by this function.
 */
package com.zenlevia.profile.changeappearance

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.zenlevia.common.utils.handleOnLifecycleEvent
import com.zenlevia.composecomponent.Label1Composable
import com.zenlevia.profile.ProfileListItemComposable
import com.zenlevia.profile.R
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun ChangeAppearanceScreen(
    modifier: Modifier = Modifier,
    model: ChangeAppearanceViewModel = hiltViewModel()
) {
    // Only ON_RESUME is acted on, so the analytics event fires again whenever the screen comes
    // back to the foreground, not just the first time it is shown.
    handleOnLifecycleEvent {
        if (it == Lifecycle.Event.ON_RESUME)
            model.onEvent(ChangeAppearanceScreenEvents.LogChangeAppearanceScreenAnalytics)
    }
    // The whole column is built from this one snapshot of the state during each composition.
    val state = model.changeAppearanceScreenState.value

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = VogueTheme.color.neutral0
    ) {
        Column(
            modifier = modifier.padding(VogueTheme.dimensions.sixteenDp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(VogueTheme.dimensions.fiftySixDp))
            Label1Composable(title = stringResource(id = R.string.change_appearance))
            Spacer(modifier = Modifier.height(VogueTheme.dimensions.twelveDp))
            state.changeAppearanceSectionList.forEach { item ->
                var itemColor = VogueTheme.color.neutral200
                // The match is an exact string comparison. With the default selectedTheme, only an
                // item named exactly "Use System Settings" turns neutral500. If no name matches,
                // every item stays neutral200.
                if (state.selectedTheme == item.sectionName) itemColor = VogueTheme.color.neutral500

                ProfileListItemComposable(
                    title = item.sectionName, icon = item.icon, tintColor = itemColor,
                    showIcon = item.showIcon, onItemClick = item.listener
                )
            }
        }
    }
}
