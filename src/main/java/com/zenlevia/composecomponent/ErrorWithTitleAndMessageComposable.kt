/*
 * Shows a centered full-screen error with a required title and an optional message beneath it. It
 * sets no background or padding, so the parent's surface and bounds show through.
 */
package com.zenlevia.composecomponent

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zenlevia.themelibrary.VogueTheme

@Composable
fun ErrorWithTitleAndMessageComposable(title: String, message: String?) {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Title1Composable(title)
        Spacer(modifier = Modifier.height(VogueTheme.dimensions.eightDp))
        // A null message draws no caption, but the eightDp spacer above still stays below the
        // title.
        message?.let {
            Caption2Composable(it)
        }
    }
}
