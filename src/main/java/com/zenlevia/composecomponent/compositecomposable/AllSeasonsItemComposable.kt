/*
 * Builds a clickable show card in Jetpack Compose: an optional cropped image fills the card's
 * height, with a text panel laid over the card's bottom. The panel sits on a vertical gradient
 * from transparent to a dark theme colour, so its text stands out against the image. Which text
 * rows appear depends on which nullable arguments are given. AllSeasonsItemComposable passes every
 * argument unchanged to SeasonItemComposable, so both render the same card.
 */
package com.zenlevia.composecomponent.compositecomposable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import com.zenlevia.composecomponent.ImageViewComposable
import com.zenlevia.composecomponent.Label2Composable
import com.zenlevia.composecomponent.R
import com.zenlevia.composecomponent.SubtitleComposable
import com.zenlevia.themelibrary.VogueTheme

/**
 * Each of toutImage, brandName and seasonName is skipped when null, and the featured subtitle
 * shows only when isFeatured is true. The caller's modifier must supply the width, because only
 * the height is filled here.
 */
@Composable
fun SeasonItemComposable(
        modifier: Modifier,
        toutImage: String? = null,
        isFeatured: Boolean = false,
        brandName: String? = null,
        seasonName: String? = null,
        onClick: () -> Unit) {

    // The clickable sits on the whole layout, so a tap on either the image or the text panel calls
    // onClick.
    ConstraintLayout(
            modifier = modifier
                    .fillMaxHeight()
                    .clickable { onClick() }
    ) {
        val (imageRef, textContainer) = createRefs()

        // With no image, the card shows only the gradient panel.
        toutImage?.let {
            ImageViewComposable(
                    modifier = Modifier.constrainAs(imageRef) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        absoluteLeft.linkTo(parent.absoluteLeft)
                    },
                    contentScale = ContentScale.Crop,
                    imageUrl = it
            )
        }

        // Declared after the image, so Compose draws it on top of the image. Linking only bottom
        // and left keeps the panel at the card's lower-left, as tall as its content.
        Box(
                modifier = Modifier
                        .background(
                                Brush.verticalGradient(
                                        listOf(
                                                VogueTheme.color.transparent,
                                                VogueTheme.color.mediumBlack
                                        )
                                )
                        )
                        .fillMaxWidth()
                        .padding(VogueTheme.dimensions.eightDp)
                        .constrainAs(textContainer) {
                            bottom.linkTo(parent.bottom)
                            absoluteLeft.linkTo(parent.absoluteLeft)
                        },
                contentAlignment = Alignment.BottomStart
        ) {
            Column(
                    modifier = Modifier.padding(bottom = VogueTheme.dimensions.fourDp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                // This gap above the text lets the gradient fade in before the first row. For
                // example, with only seasonName set, the column holds the fourtyDp gap, one fourDp
                // gap, the subtitle and fourDp of bottom padding.
                Spacer(modifier = Modifier.height(VogueTheme.dimensions.fourtyDp))
                if (isFeatured) {
                    SubtitleComposable(subtitle = stringResource(R.string.featured))
                    Spacer(modifier = Modifier.height(VogueTheme.dimensions.fourDp))
                }
                brandName?.let {
                    Label2Composable(title = it)
                }
                // Emitted unconditionally, so this gap remains even when brandName is null or
                // isFeatured is false.
                Spacer(modifier = Modifier.height(VogueTheme.dimensions.fourDp))
                seasonName?.let {
                    SubtitleComposable(subtitle = it)
                }
            }

        }
    }
}

/**
 * The all-seasons grid's name for the same show card.
 */
@Composable
fun AllSeasonsItemComposable(
        modifier: Modifier,
        toutImage: String? = null,
        isFeatured: Boolean = false,
        brandName: String? = null,
        seasonName: String? = null,
        onClick: () -> Unit) =
    SeasonItemComposable(modifier, toutImage, isFeatured, brandName, seasonName, onClick)
