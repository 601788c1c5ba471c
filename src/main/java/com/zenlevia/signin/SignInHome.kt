/*
 * Renders the sign-in screen from the view model's sign-in state string: it shows a loading
 * indicator while loading or once done, and calls the navigator when done. A remembered SSO login
 * event passes each result to the view model; a null result also marks the sign-in as failed and
 * shows a snackbar. The "create" box and the "sign in" link both send the same SignIn event
 * carrying that login event, so the callback decides what happens next.
 */
package com.zenlevia.signin

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.SnackbarDuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.withStyle
import androidx.hilt.navigation.compose.hiltViewModel
import com.zenlevia.composecomponent.BodyComposable
import com.zenlevia.composecomponent.Link2Composable
import com.zenlevia.composecomponent.LoadingIndicator
import com.zenlevia.composecomponent.Title3Composable
import com.zenlevia.sso.auth.SSOLoginEvent
import com.zenlevia.sso.auth.rememberSSOLoginEvent
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun SignInHome(
    modifier: Modifier = Modifier,
    viewModel: SignInViewModel = hiltViewModel(),
    showSnackbar: (String, String, SnackbarDuration) -> Unit,
    latestShowsNavigator: () -> Unit,
    ) {
    // The state is compared only against the literals "sign_in_loading" and "sign_in_done"; any
    // other value shows the plain screen without the indicator or navigation.
    val signInUIState = viewModel.signInState.value
    // Every result reaches signInResult first, including null; only the null case then sends
    // SignInFailed and shows a short snackbar.
    val event: SSOLoginEvent = rememberSSOLoginEvent {
        viewModel.signInResult(it)
        if (it == null) {
            viewModel.onEvent(SignInScreenEvents.SignInFailed)
            showSnackbar("Unable to sign in", "Please try again.", SnackbarDuration.Short)
        }
    }

    val onBoardingDone = signInUIState == "sign_in_done"
    // The navigator is called directly during composition, so it runs again on each recomposition
    // while the state stays "sign_in_done", not just once.
    if(onBoardingDone){
        latestShowsNavigator()
    }

    Box(
        modifier = modifier
            .background(VogueTheme.color.standardBlack)
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        val loadingIndicator = signInUIState == "sign_in_loading"
        // The indicator stays visible after success as well, covering the screen until navigation
        // takes effect.
        if (loadingIndicator || onBoardingDone) {
            // The caller's modifier is reused as the base for this and the other child modifiers,
            // so anything it carries applies to each of them as well.
            LoadingIndicator(modifier = modifier.align(Alignment.Center), isDarkLoadingIndicator = true)
        }

        Icon(
            painterResource(id = R.drawable.vogue_logo_black),
            contentDescription = stringResource(id = R.string.vogue_logo),
            modifier = modifier
                .align(Alignment.TopCenter)
                .padding(top = VogueTheme.dimensions.fiftySixDp),
            tint = VogueTheme.color.standardWhite
        )

        // The text and buttons are anchored to the bottom end, with 16dp horizontal padding.
        Column(
            modifier = modifier
                .padding(
                    start = VogueTheme.dimensions.sixteenDp,
                    end = VogueTheme.dimensions.sixteenDp
                )
                .align(Alignment.BottomEnd),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Title3Composable(
                title = buildAnnotatedString {
                    // The title joins three string resources with explicit spaces, and only the
                    // middle one is italic.
                    append(stringResource(id = R.string.create_a) + " ")
                    withStyle(SpanStyle(fontStyle = FontStyle.Italic)) {
                        append(stringResource(id = R.string.vogue) + " ")
                    }
                    append(stringResource(id = R.string.create_a_vogue_acc))
                },
                color=VogueTheme.color.standardWhite
            )

            Spacer(modifier = modifier.height(VogueTheme.dimensions.twentyDp))

            // The whole white box is clickable, not just its text.
            Box(
                modifier = modifier
                    .background(VogueTheme.color.standardWhite)
                    .fillMaxWidth()
                    .clickable {
                        // Sends the same event as the sign-in link below, so both entry points
                        // start one SSO flow.
                        viewModel.onEvent(SignInScreenEvents.SignIn(event))
                    },
                contentAlignment = Alignment.TopStart
            ) {
                Link2Composable(
                    modifier = modifier
                        .padding(
                            top = VogueTheme.dimensions.sixteenDp,
                            bottom = VogueTheme.dimensions.sixteenDp
                        )
                        .align(Alignment.Center),
                    title = stringResource(id = R.string.create),
                    color = VogueTheme.color.standardBlack
                )
            }

            Spacer(modifier = modifier.height(VogueTheme.dimensions.twentyFourDp))

            // Uses a fresh Modifier, so the caller's modifier is not applied to the row itself,
            // only to its children.
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                BodyComposable(
                    title = stringResource(id = R.string.already_have_acc),
                    modifier = modifier.padding(end = VogueTheme.dimensions.twelveDp),
                )
                Link2Composable(
                    modifier = modifier.clickable {
                        viewModel.onEvent(SignInScreenEvents.SignIn(event))
                    },
                    title = stringResource(id = R.string.sign_in),
                    color = VogueTheme.color.standardWhite
                )
            }

            // Keeps the column 56dp above the bottom edge.
            Spacer(modifier = modifier.height(VogueTheme.dimensions.fiftySixDp))
        }
    }
}
