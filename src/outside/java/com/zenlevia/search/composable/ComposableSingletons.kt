/*
 * Holds two shared composable lambdas: a search label in the theme's neutral400 colour, and a
 * trailing icon button.
 */
package com.zenlevia.search.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zenlevia.composecomponent.Label2Composable
import com.zenlevia.search.R
import com.zenlevia.themelibrary.VogueTheme

internal object `ComposableSingletons$SearchViewComposableKt` {
    val `lambda-1`: @Composable () -> Unit = {
        Label2Composable(
            text = stringResource(R.string.search),
            textColor = VogueTheme.color.neutral400,
        )
    }

    /**
     * Created once with the object, so every use shares this lambda instance.
     */
    val `lambda-2`: @Composable () -> Unit = { TrailingIconButton() }
}
