/*
 * Builds the profile screen: a boards section, a settings list taken from the view model state,
 * and a final sign-in or sign-out row. State is read from ProfileViewModel.profileScreenState, and
 * user actions go back to the view model as ProfileScreenEvents through onEvent. Navigation is
 * passed to caller-supplied lambdas instead of being handled here. Sign-in runs through an SSO
 * launcher whose result intent is passed to signInResult. Two private helpers use the hosting
 * Activity to open the app's store link or a share sheet.
 */
package com.zenlevia.profile.profile

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.zenlevia.common.extensions.shareIntent
import com.zenlevia.common.extensions.toast
import com.zenlevia.common.utils.handleOnLifecycleEvent
import com.zenlevia.composecomponent.Label1Composable
import com.zenlevia.composecomponent.compositecomposable.BackButtonHandler
import com.zenlevia.moodboards.board.MyBoardProfileComposable
import com.zenlevia.profile.ProfileListItemComposable
import com.zenlevia.profile.ProfileViewModel
import com.zenlevia.profile.R
import com.zenlevia.sso.auth.rememberSSOLoginEvent
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun ProfileScreen(
    showSnackbar: (String, String, SnackbarDuration) -> Unit,
    modifier: Modifier = Modifier,
    screenNavigator: (String) -> Unit,
    viewModel: ProfileViewModel = hiltViewModel(),
    navigateToSignIn: (context: Context) -> Unit,
    navigateToBoards: () -> Unit,
    boardDetailNavigator: (String) -> Unit,
    backnavigation: () -> Unit,
) {
    // The screen-view analytics event is logged on every ON_RESUME, so coming back from another
    // screen or app logs it again; all other lifecycle events are ignored.
    handleOnLifecycleEvent { event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                viewModel.onEvent(ProfileScreenEvents.LogProfileScreenViewAnalytics)
            }
            else -> {
            }
        }
    }
    val state = viewModel.profileScreenState.value
    val context = LocalContext.current
    val activity = context as Activity

    // The callback always forwards the result intent to the view model first; a null intent also
    // shows a short snackbar. The returned event is later passed in SignIn so the view model can
    // start the flow.
    val event = rememberSSOLoginEvent { intent ->
        viewModel.signInResult(intent)
        if (intent == null) {
            showSnackbar(
                "Unable to sign in",
                "Please try again.",
                SnackbarDuration.Short
            )
        }
    }
    // Unauthenticated users are sent to the sign-in flow
    LaunchedEffect(state.isUserAuthorized) {
        // The effect is keyed on the flag, so it runs on first composition and then only when the
        // flag changes, not on every recomposition.
        if (!state.isUserAuthorized) navigateToSignIn(context)
    }
    Surface(
        color = VogueTheme.color.neutral0
    ) {
        Column(
            modifier = modifier
                .padding(VogueTheme.dimensions.sixteenDp)
                .fillMaxHeight()
                .fillMaxWidth()
        ) {
            Spacer(modifier = Modifier.height(VogueTheme.dimensions.twentyDp))
            MyBoardProfileComposable(
                navigateToBoards,
                boardDetailNavigator, modifier
            )
            Spacer(modifier = Modifier.height(VogueTheme.dimensions.fourtyDp))
            Label1Composable(
                title = stringResource(id = R.string.settings)
            )
            Spacer(modifier = Modifier.height(VogueTheme.dimensions.twelveDp))
            // Every row is emitted inside one item, so the settings block is composed as a whole
            // rather than row by row.
            LazyColumn {
                item {
                    // Clicks are routed by exact match on the section name string. A name with no
                    // branch in the when starts no navigation but is still logged by the analytics
                    // call below.
                    state.profileSectionList.forEach {
                        ProfileListItemComposable(
                            it.sectionName,
                            it.icon,
                            VogueTheme.color.neutral300,
                            it.showIcon,
                        ){ itemClicked ->
                            when (itemClicked) {
                                "Edit Profile" -> screenNavigator(
                                    "edit_profile"
                                )
                                "Invite Friends" -> {
                                    shareAppLink(activity)
                                }
                                "Privacy & Terms" -> screenNavigator("privacy_policy")
                                "Rate App" -> rateOurApp(viewModel, activity)
                                "Share Feedback" -> screenNavigator("share_feedback")
                                "Change Appearance" -> screenNavigator("change_appearance")
                            }
                            // This runs after the when for every click, including names that
                            // matched no branch.
                            viewModel.onEvent(
                                ProfileScreenEvents.LogProfileCtaAnalytics(
                                    itemClicked,
                                ),
                            )
                        }

                    }
                    Spacer(modifier = Modifier.height(VogueTheme.dimensions.eightDp))
                    Divider(
                        color = VogueTheme.color.neutral100,
                        thickness = VogueTheme.dimensions.oneDp
                    )
                    Spacer(modifier = Modifier.height(VogueTheme.dimensions.eightDp))
                    // The final row depends on auth state: signed-in users get sign-out, and
                    // everyone else gets sign-in, which carries the SSO launcher event created
                    // above.
                    if (state.isUserAuthorized) {
                        ProfileListItemComposable(
                            stringResource(id = R.string.sign_out),
                        ) {
                            viewModel.onEvent(ProfileScreenEvents.SignOut)
                        }
                    } else {
                        ProfileListItemComposable(
                            stringResource(id = R.string.sign_in),
                        ) {
                            viewModel.onEvent(ProfileScreenEvents.SignIn(event))
                        }
                    }

                }
            }
        }
    }
    // Back presses are handed to the caller's backnavigation lambda.
    BackButtonHandler(backnavigation)
}

/**
 * Tries appLink.first. If no activity can handle it, the catch shows a toast and opens
 * appLink.second with a plain ACTION_VIEW intent.
 */
private fun rateOurApp(viewModel: ProfileViewModel, context: Activity) {
    val uri = Uri.parse(viewModel.appLink.first)
    val goToMarket = Intent(Intent.ACTION_VIEW, uri)
    try {
        context.startActivity(goToMarket)
    } catch (e: ActivityNotFoundException) {
        context.toast(context.getString(R.string.application_not_found))
        context.startActivity(
            Intent(Intent.ACTION_VIEW,
                Uri.parse(viewModel.appLink.second))
        )
    }
}

/**
 * Passes a fixed message containing the app link, together with the MIME type from resources, to
 * the shareIntent extension.
 */
private fun shareAppLink(context: Activity) {
    val type = context.getString(R.string.text_mime_type)
    val shareBody =
        "Check out the latest fashion shows with Vogue Runway: https://play.google.com/store/apps/details?id=com.example.fashionapp"
    context.shareIntent(text = shareBody, mimeType = type)
}
