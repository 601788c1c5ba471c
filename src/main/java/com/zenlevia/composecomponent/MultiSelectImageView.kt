/*
 * Shows an image from a URL with a tinted overlay and a check icon in its top-right corner, so it
 * can be picked among several. It keeps no state. The caller owns checkedState and, through
 * updateCheckedState, is asked to store the flipped value whenever the image or the icon is
 * tapped. The three children sit in one ConstraintLayout and are drawn in the order declared, so
 * the overlay lies above the image and the toggle above both.
 */
package com.zenlevia.composecomponent

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.IconToggleButton
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayout
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun MultiSelectImageView(
    checkedState: Boolean,
    imageUrl: String,
    updateCheckedState: (checkedState: Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    ConstraintLayout(
        modifier = modifier.fillMaxHeight()
    ) {
        // One reference per child, and each constrainAs block below uses its own.
        val (image, overlay, toggle) = createRefs()
        ImageViewComposable(
            modifier = modifier
                .clickable {
                    // Passes the negation of the current value, and the shown selection changes
                    // only once the caller recomposes with the new checkedState.
                    updateCheckedState(!checkedState)
                }
                .constrainAs(image) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    absoluteLeft.linkTo(parent.absoluteLeft)
                },
            contentScale = ContentScale.Crop,
            imageUrl = imageUrl
        )
        // Checked images get standardOverlay and unchecked ones get standardDarkOverlay, so the
        // two states differ only in overlay shade.
        val overlayColor =
            if (checkedState) VogueTheme.color.standardOverlay else VogueTheme.color.standardDarkOverlay
        Box(
            modifier = modifier
                .background(overlayColor)
                .fillMaxSize()
                .padding(VogueTheme.dimensions.zeroDp)
                .constrainAs(overlay) {
                    // Linked on all four sides and sized with fillMaxSize, so the overlay covers
                    // the whole layout.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    absoluteLeft.linkTo(parent.absoluteLeft)
                    absoluteRight.linkTo(parent.absoluteRight)
                }
        )
        // Pinned to the top and right edges, with its icon swapping between ic_selected and
        // ic_non_selected as checkedState changes.
        IconToggleButton(
            checked = checkedState,
            onCheckedChange = { updateCheckedState(!checkedState) },
            modifier = Modifier
                .wrapContentSize()
                .constrainAs(toggle) {
                    top.linkTo(parent.top)
                    absoluteRight.linkTo(parent.absoluteRight)
                },
            content = {
                Icon(
                    painter = painterResource(
                        id = if (checkedState) R.drawable.ic_selected else R.drawable.ic_non_selected
                    ),
                    contentDescription = "", modifier = Modifier.wrapContentSize(),
                    tint = VogueTheme.color.standardWhite
                )
            }
        )
    }

}
