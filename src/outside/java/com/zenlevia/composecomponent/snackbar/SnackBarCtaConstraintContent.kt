/*
 * Lays out a snackbar call-to-action inside a ConstraintLayout scope supplied by the caller. The
 * layout has a row holding an optional image and a one-line message, plus an optional clickable
 * link. Each invoke resets the scope, creates two references, and constrains the row and the link
 * against each other. It then joins them in a horizontal chain. The scope's helpers hash is
 * compared before and after, so the caller can react when constraint helpers change. isThemeBased
 * switches the text colors between neutral theme shades and white.
 */
package com.zenlevia.composecomponent.snackbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.zenlevia.common.extensions.updateMessageStyle
import com.zenlevia.common.snackbar.SnackBarContent
import com.zenlevia.composecomponent.Caption1Composable
import com.zenlevia.composecomponent.ImageViewComposable
import com.zenlevia.composecomponent.Link1Composable
import com.zenlevia.themelibrary.VogueTheme

class SnackBarCtaConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit, // Called when the scope's helpers change during this composition.
    private val snackBarCtaContent: SnackBarContent.SnackBarCtaContent,
    private val boardDetailNavigator: (Any?) -> Unit
) {

    @Composable
    operator fun invoke() {
        // Captured before reset so the value after the chain is built can be compared against it.
        val scopeHelpersHashCode = scope.helpersHashCode
        // Clears references and helpers from the previous composition, so createRefs starts from a
        // fresh state on each pass.
        scope.reset()
        val (imageRef, linkRef) = scope.createRefs()
        Row(
            with(scope) {
                Modifier
                    .constrainAs(
                        imageRef,
                        remember(linkRef) { SnackBarCtaRowConstraint(linkRef) }
                    )
            },
            Arrangement.Start,
            Alignment.CenterVertically
        ) {
            snackBarCtaContent.imageUrl?.let {
                ImageViewComposable(
                    Modifier
                        .height(VogueTheme.dimensions.fourtyDp)
                        .padding(end = VogueTheme.dimensions.twelveDp)
                        .aspectRatio(0.67f),
                    imageUrl = it
                )
            }
            Caption1Composable(
                title = snackBarCtaContent.message.updateMessageStyle(
                    textColor = if (snackBarCtaContent.isThemeBased) VogueTheme.color.neutral500 else VogueTheme.color.standardWhite,
                    style = FontWeight.W600
                ), color = if (snackBarCtaContent.isThemeBased) VogueTheme.color.neutral400 else VogueTheme.color.standardWhite,
                modifier = if (snackBarCtaContent.ctaTitle.isNullOrEmpty().not()) Modifier
                    .fillMaxWidth(0.67f)
                    .padding(end = VogueTheme.dimensions.sixteenDp) else Modifier,
                maxLine = 1,
                softWrap = true,
                textAlign = TextAlign.Left
            )
        }
        // A null ctaTitle composes no link, but linkRef is still passed to the chain below.
        snackBarCtaContent.ctaTitle?.let {
            Link1Composable(it,
                color = if (snackBarCtaContent.isThemeBased) VogueTheme.color.neutral400 else VogueTheme.color.standardWhite,
                modifier = with(scope) {
                    Modifier.constrainAs(
                        linkRef,
                        remember(imageRef) { SnackBarCtaLinkConstraint(imageRef) }
                    )
                }.clickable(
                    onClick = SnackBarCtaNavigate(
                        boardDetailNavigator,
                        snackBarCtaContent
                    )
                ),

                )
        }
        // SpreadInside pins the row to the chain's start and the link to its end, then spreads the
        // leftover space between them.
        scope.createHorizontalChain(imageRef, linkRef, chainStyle = ChainStyle.SpreadInside)
        // The callback fires only when the helpers hash differs from the value captured before
        // reset.
        if (scope.helpersHashCode != scopeHelpersHashCode) onHelpersChanged()
    }
}
