/*
 * Lays out a one-row snackbar. A ConstraintLayout holds a Row with the image and message, plus an
 * optional link, and a horizontal chain pushes the two to opposite edges. Colours switch between
 * theme neutrals and white on isThemeBased, and tapping the link hands content.collectionId to
 * boardDetailNavigator.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import com.zenlevia.common.extensions.updateMessageStyle
import com.zenlevia.common.snackbar.SnackBarContent
import com.zenlevia.composecomponent.Caption1Composable
import com.zenlevia.composecomponent.ImageViewComposable
import com.zenlevia.composecomponent.Link1Composable
import com.zenlevia.themelibrary.VogueTheme

/**
 * Snackbar with an optional thumbnail and message on the start side and an optional link on the
 * end side that opens the collection (the composable SnackBarCtaConstraintContent was compiled
 * from).
 */
@Composable
fun SnackbarCtaComposable(
    content: SnackBarContent.SnackBarCtaContent,
    boardDetailNavigator: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The link and the caption share this colour, but the message's own styled span uses
    // neutral500 rather than neutral400 when theme-based.
    val textColor = if (content.isThemeBased) VogueTheme.color.neutral400 else VogueTheme.color.standardWhite
    ConstraintLayout(modifier = modifier.fillMaxWidth()) {
        val (imageRef, linkRef) = createRefs()
        // The Row is pinned between the parent's start and the link's start and is centred
        // vertically, which makes it the first element of the chain below.
        Row(
            Modifier.constrainAs(imageRef) {
                start.linkTo(parent.start)
                end.linkTo(linkRef.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
            Arrangement.Start,
            Alignment.CenterVertically
        ) {
            // The thumbnail is shown only when imageUrl is non-null. The 12dp end padding comes
            // off the width before aspectRatio sizes the rest, so if fourtyDp is 40dp the image is
            // 0.67 × 40 ≈ 26.8dp wide, plus 12dp of padding.
            content.imageUrl?.let {
                ImageViewComposable(
                    Modifier
                        .height(VogueTheme.dimensions.fourtyDp)
                        .padding(end = VogueTheme.dimensions.twelveDp)
                        .aspectRatio(0.67f),
                    imageUrl = it
                )
            }
            // When ctaTitle is non-empty, the caption is capped at 67% of the width with 16dp end
            // padding, which leaves room for the link. Otherwise it takes its natural width.
            // Either way it shows at most one line.
            Caption1Composable(
                title = updateMessageStyle(
                    content.message,
                    color = if (content.isThemeBased) VogueTheme.color.neutral500 else VogueTheme.color.standardWhite,
                    fontWeight = FontWeight.W600
                ),
                color = textColor,
                modifier = if (content.ctaTitle.isNullOrEmpty().not()) Modifier
                    .fillMaxWidth(0.67f)
                    .padding(end = VogueTheme.dimensions.sixteenDp) else Modifier,
                maxLine = 1,
                textAlign = TextAlign.Left
            )
        }
        content.ctaTitle?.let {
            Link1Composable(
                it,
                color = textColor,
                modifier = Modifier
                    .constrainAs(linkRef) {
                        start.linkTo(imageRef.end)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .clickable { boardDetailNavigator(content.collectionId) }
            )
        }
        // SpreadInside places the first element at the parent's start and the last at its end,
        // with all spare space between them.
        createHorizontalChain(imageRef, linkRef, chainStyle = ChainStyle.SpreadInside)
    }
}
