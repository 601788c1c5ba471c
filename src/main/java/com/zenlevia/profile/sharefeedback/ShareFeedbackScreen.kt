/*
 * Shows a feedback screen whose rows come from the view model's section list. Tapping a row runs
 * that row's own listener, then builds support details for the tapped text through the view model
 * and opens a mail composer with them. Start and stop lifecycle events are forwarded to the view
 * model as analytics events.
 */
package com.zenlevia.profile.sharefeedback

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.zenlevia.common.extensions.toast
import com.zenlevia.common.utils.handleOnLifecycleEvent
import com.zenlevia.composecomponent.Label1Composable
import com.zenlevia.domain.models.SupportDetails
import com.zenlevia.profile.ProfileListItemComposable
import com.zenlevia.profile.R
import com.zenlevia.profile.SectionItem
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun ShareFeedbackScreen(
    modifier: Modifier = Modifier,
    model: ShareFeedbackViewModel = hiltViewModel(),
) {
    handleOnLifecycleEvent { event ->
        when (event) {
            // ON_STOP logs with true and ON_START with false, so every visible stretch of the
            // screen gets a start and an end event.
            Lifecycle.Event.ON_STOP ->
                model.onEvent(ShareFeedbackScreenEvents.LogShareFeedbackScreenAnalytics(true))

            Lifecycle.Event.ON_START ->
                model.onEvent(ShareFeedbackScreenEvents.LogShareFeedbackScreenAnalytics(false))

            else -> {}
        }
    }
    val state = model.shareFeedbackScreenState.value
    // The composition's context must be an Activity, because the email launch and the fallback
    // toast both run on it.
    val activity = LocalContext.current as Activity
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = VogueTheme.color.neutral0_0d7,
    ) {
        // The caller's modifier is applied here with padding, while the Surface above always fills
        // the screen.
        Column(
            modifier = modifier.padding(VogueTheme.dimensions.sixteenDp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(VogueTheme.dimensions.fiftySixDp))
            Label1Composable(title = stringResource(id = R.string.share_feedback))
            Spacer(modifier = Modifier.height(VogueTheme.dimensions.twelveDp))
            // Rows render in list order, so an empty list leaves only the title and spacers.
            state.shareFeedbackSectionList.forEach { item ->
                ProfileListItemComposable(
                    title = item.sectionName,
                    onItemClick = { emailText ->
                        item.listener(emailText)
                        val emailDetails = model.getEmailData(emailText)
                        composeEmail(emailDetails, activity)
                    },
                )
            }
        }
    }
}

private fun composeEmail(
    emailDetails: SupportDetails,
    activity: Activity,
) {
    val intent =
        Intent(Intent.ACTION_SENDTO).apply {
            // ACTION_SENDTO with a bare mailto URI lets only email apps handle it, and the
            // recipients travel in EXTRA_EMAIL instead of the URI.
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, emailDetails.emailAddresses)
            putExtra(Intent.EXTRA_SUBJECT, emailDetails.subject)
            putExtra(Intent.EXTRA_TEXT, emailDetails.body)
        }
    // startActivity throws ActivityNotFoundException when no app resolves the intent, and this is
    // caught to show a toast rather than crash.
    try {
        activity.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // No mail app installed
        activity.toast(activity.getString(R.string.application_not_found))
    }
}
