/*
 * Renders one street style entry as a start-aligned column with its resized image above its title
 * caption, spaced by the theme's twelve-dp dimension.
 */
package com.zenlevia.streetstyle.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.zenlevia.composecomponent.Caption1Composable
import com.zenlevia.composecomponent.ImageViewComposable
import com.zenlevia.composecomponent.extension.isLandscapeOrientation
import com.zenlevia.domain.models.StreetStyle
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun StreetStyleItemComposable(modifier: Modifier, streetStyle: StreetStyle) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(VogueTheme.dimensions.twelveDp),
        horizontalAlignment = Alignment.Start
    ) {
        // Each part is skipped when its field is null, so an entry with neither leaves an empty
        // column; the image is cropped from its top-left corner, and its modifier gets the entry's
        // isLandscape flag.
        streetStyle.resizedUrl?.let { url ->
            ImageViewComposable(
                modifier = Modifier.isLandscapeOrientation(streetStyle.isLandscape),
                alignment = Alignment.TopStart,
                contentScale = ContentScale.Crop,
                imageUrl = url
            )
        }
        streetStyle.title?.let { title ->
            Caption1Composable(title = title)
        }
    }
}
