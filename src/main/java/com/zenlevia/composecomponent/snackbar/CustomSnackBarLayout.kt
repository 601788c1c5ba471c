/*
 * Shows a bottom-anchored snack bar whose visible content comes from the shared
 * SnackBarConfigurable state, not from the host's message. CustomSnackBarLayout collects that
 * state, and when its action becomes SHOW it shows an empty-message snack bar on the host, then
 * resets the shared state after dismissal. The host's content slot ignores the host's own data and
 * hands the state to SnackBarTypeConfigurable, which picks a message or call-to-action body from
 * the type. The content in the state must match the type, because each branch casts it with a
 * plain as.
 */
package com.zenlevia.composecomponent.snackbar

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout

import com.zenlevia.common.snackbar.SnackBarAction
import com.zenlevia.common.snackbar.SnackBarConfigurable
import com.zenlevia.common.snackbar.SnackBarContent
import com.zenlevia.common.snackbar.SnackBarState
import com.zenlevia.common.snackbar.SnackBarType
import com.zenlevia.themelibrary.VogueTheme

import kotlinx.coroutines.launch

@Composable
fun CustomSnackBarLayout(
    snackbarHostState: SnackbarHostState,
    modifier: Modifier,
    boardDetailNavigator: (String) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()

    // Both the effect key and the snack bar body read this collected value, so any new state
    // emission triggers recomposition of both.
    val snackBarUiState by SnackBarConfigurable.snackBarState.collectAsState()

    /**
     * Shows a snack bar with an empty message on the host (the visible content comes from the
     * shared snack bar state) and resets the shared snack bar state once it is dismissed.
     */
    fun showSnackbar() {
        coroutineScope.launch {
            snackbarHostState.showSnackbar(
                message = "",
            )
            // This runs only after showSnackbar returns, which suspends until the snack bar is
            // dismissed, so the state stays in place while it is visible.
            SnackBarConfigurable.resetSnackBarState()
        }
    }

    /*
    * Shows the snack bar whenever the requested snack bar action becomes SHOW.
    * */
    LaunchedEffect(snackBarUiState.snackBarAction) {
        when (snackBarUiState.snackBarAction) {
            SnackBarAction.SHOW -> showSnackbar()
            else -> {}
        }
    }

    ConstraintLayout(
        modifier = modifier.fillMaxSize(),
    ) {
        val (snackbarHostRef) = createRefs()

        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier
                .constrainAs(snackbarHostRef) {
                    // Linking both start and end to the parent centres the host horizontally while
                    // its bottom is pinned to the parent's bottom.
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
                .padding(vertical = VogueTheme.dimensions.eightDp),
        ) {
            // The transparent background and zero elevation leave all visible styling to the
            // type-specific composable inside.
            Snackbar(
                modifier = Modifier,
                backgroundColor = VogueTheme.color.transparent,
                elevation = VogueTheme.dimensions.zeroDp,
            ) {
                SnackBarTypeConfigurable(
                    appSnackBarUiState = snackBarUiState,
                    boardDetailNavigator = boardDetailNavigator,
                )
            }
        }
    }
}

@Composable
fun SnackBarTypeConfigurable(
    appSnackBarUiState: SnackBarState,
    modifier: Modifier = Modifier,
    boardDetailNavigator: (String) -> Unit,
) {
    when (appSnackBarUiState.snackBarType) {
        SnackBarType.MESSAGE -> {
            SnackbarMessageComposable(
                snackBarMessageContent = appSnackBarUiState.snackBarContent as SnackBarContent.SnackBarMessageContent,
                modifier = modifier,
            )
        }
        SnackBarType.CTA -> {
            SnackbarCtaComposable(
                content = appSnackBarUiState.snackBarContent as SnackBarContent.SnackBarCtaContent,
                boardDetailNavigator = boardDetailNavigator,
                modifier = modifier,
            )
        }
        // The host still shows a snack bar in this case, but with no body and a transparent
        // background nothing is drawn.
        SnackBarType.EMPTY_UI -> {}
        else -> {}
    }
}
