/*
 * Lays out a top- and start-aligned column: the message as Label3 text, a fourDp spacer, then the
 * optional action as Caption2 text, all in neutral500.
 */
package com.zenlevia.composecomponent.snackbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zenlevia.composecomponent.Caption2Composable
import com.zenlevia.composecomponent.Label3Composable
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun SnackbarMessageComposable(
    message: String,
    action: String?
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Label3Composable(title = message, color = VogueTheme.color.neutral500)
        // The spacer is drawn even when action is null, so a message alone still ends with fourDp
        // below it.
        Spacer(modifier = Modifier.height(VogueTheme.dimensions.fourDp))
        action?.let {
            Caption2Composable(title = it, color = VogueTheme.color.neutral500)
        }
    }
}
