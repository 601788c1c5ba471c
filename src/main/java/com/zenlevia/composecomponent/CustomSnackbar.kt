/*
 * Shows snackbars from the given SnackbarHostState as full-width bars with themed padding, a
 * square shape and a neutral background. SnackbarHost passes the data of the snackbar currently
 * shown, and the content hands its message and action label to SnackbarMessageComposable.
 */
package com.zenlevia.composecomponent

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import com.zenlevia.composecomponent.snackbar.SnackbarMessageComposable
import com.zenlevia.themelibrary.VogueTheme

/**
 * The caller owns the host state and triggers messages through it, for example with showSnackbar;
 * this composable only renders them.
 */
@Composable
fun CustomSnackbar(
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier
) {
    // wrapContentHeight(Alignment.Bottom) pins the bar to the bottom of any extra height the
    // incoming modifier gives.
    SnackbarHost(
        hostState = snackbarHostState,
        modifier = modifier.fillMaxWidth().wrapContentHeight(Alignment.Bottom),
        snackbar = { data ->
            Snackbar(
                modifier = Modifier.padding(
                    horizontal = VogueTheme.dimensions.twelveDp,
                    vertical = VogueTheme.dimensions.sixteenDp
                ),
                shape = RectangleShape,
                backgroundColor = VogueTheme.color.neutral100
            ) {
                // actionLabel is null when the snackbar was shown without an action.
                SnackbarMessageComposable(data.message, data.actionLabel)
            }
        }
    )
}
