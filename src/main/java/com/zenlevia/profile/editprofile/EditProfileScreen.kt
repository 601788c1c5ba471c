/*
 * Renders the edit-profile page as a scrollable column that shows the signed-in account's email
 * and one clickable row per section from the view model's state. Each time the screen resumes, it
 * asks the view model to log a screen-view event. Clicking the row titled exactly "Your privacy
 * choices" logs a CTA event and opens the OneTrust preference center. Rows with any other title do
 * nothing.
 */
package com.zenlevia.profile.editprofile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.Spacer
import androidx.fragment.app.FragmentActivity
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.zenlevia.common.utils.handleOnLifecycleEvent
import com.zenlevia.composecomponent.Label1Composable
import com.zenlevia.composecomponent.Title2Composable
import com.zenlevia.onetrust.OTUIType
import com.zenlevia.profile.ProfileListItemComposable
import com.zenlevia.profile.R
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun EditProfileScreen(
    modifier: Modifier = Modifier,
    model: EditProfileViewModel = hiltViewModel()
) {
    // Only ON_RESUME is handled, so the screen-view event is logged again every time the screen
    // comes back to the foreground, not just on first composition.
    handleOnLifecycleEvent { event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                model.onEvent(EditProfileScreenEvents.LogEditProfileScreenAnalytics)
            }
            else -> {
                // No Action
            }
        }
    }
    // The Surface fills the available area with the theme background, while the caller's modifier
    // goes on the inner column instead.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        color = VogueTheme.color.neutral0
    ) {
        // rememberScrollState keeps the scroll position across recompositions.
        val scrollState = rememberScrollState()
        Column(
            modifier = modifier
                .verticalScroll(scrollState)
                .fillMaxWidth()
                .padding(VogueTheme.dimensions.sixteenDp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Reading .value during composition subscribes this block, so when the view model
            // replaces the state, the column recomposes.
            val editProfileScreenState = model.editProfileScreenState.value
            // Precondition: the screen must be hosted in a FragmentActivity, or this cast throws;
            // loadUI needs that activity.
            val context = LocalContext.current as FragmentActivity
            Spacer(modifier = Modifier.height(VogueTheme.dimensions.fiftySixDp))
            Label1Composable(title = stringResource(id = R.string.account))
            Spacer(modifier = Modifier.height(VogueTheme.dimensions.twelveDp))
            Title2Composable(title = editProfileScreenState.emailID)
            Spacer(modifier = Modifier.height(VogueTheme.dimensions.thirtyTwoDp))
            Divider(color = VogueTheme.color.neutral100, thickness = VogueTheme.dimensions.oneDp)
            Spacer(modifier = Modifier.height(VogueTheme.dimensions.eightDp))
            // Each section item gets one row, and an empty list leaves only the header and
            // divider.
            editProfileScreenState.editProfileSectionList.forEach { sectionItem ->
                ProfileListItemComposable(sectionItem.sectionName,
                    onItemClick = { title ->
                        if (title == "Your privacy choices") {
                            // The match uses the displayed title string, so it must equal the
                            // SectionItem name built in the view model character for character.
                            model.analytics.logEvents("cta_clicked",
                                mapOf(
                                    "cta_title" to "doNotSellMyPersonalInfo",
                                    "screen_id" to "editProfile"
                                )
                            )
                            // Opens the preference center on the hosting activity.
                            model.oneTrustCookieService.loadUI(
                                context,
                                OTUIType.PREFERENCE_CENTER
                            )
                        }
                    })
            }
        }
    }
}
