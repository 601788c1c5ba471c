/*
 * Lays two boxes over one full-screen ConstraintLayout. The first centres the caller's dialog
 * content. The second, declared after it, carries a click handler that does nothing and shows no
 * ripple.
 */
package com.zenlevia.composecomponent

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import com.zenlevia.themelibrary.VogueTheme

/**
 * Centres dialogContent over the screen and adds an area that swallows taps with no feedback
 * (the composable OverlayDialogComposableInvokeConstraintLayout was compiled from).
 */
@Composable
fun OverlayDialogComposable(dialogContent: @Composable () -> Unit = {}) {
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        // createRefs gives the two handles that constrainAs uses to place each box.
        val (dialogBox, clickOutside) = createRefs()
        Box(
            modifier = Modifier.constrainAs(dialogBox) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
            contentAlignment = Alignment.Center
        ) {
            // wrapContentSize keeps the transparent wrapper at the dialog's own size.
            Box(modifier = Modifier.wrapContentSize().background(VogueTheme.color.transparent)) {
                dialogContent()
            }
        }
        // A clickable with no indication and an empty onClick consumes taps on its area without
        // visible feedback; the interaction source is remembered so the same one is kept across
        // recompositions.
        Box(
            modifier = Modifier
                .constrainAs(clickOutside) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .background(VogueTheme.color.transparent)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {}
                )
                .padding(bottom = VogueTheme.dimensions.eightySixDp)
        )
    }
}
