/*
 * Shows one image full screen in a dialog, zoomable, on a black backdrop with a close icon at the
 * top right. The caller owns visibility through openDialog and the image address through
 * zoomedImageURL, and this code only ever passes false to close. Both the dialog's close callback
 * and the icon tap hide first and then send LogGalleryViewAnalytics, while resume events send
 * LogLightBoxViewAnalytics.
 */
package com.zenlevia.lightbox.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle

import com.zenlevia.common.utils.handleOnLifecycleEvent
import com.zenlevia.composecomponent.FullScreenDialog
import com.zenlevia.composecomponent.R
import com.zenlevia.composecomponent.ZoomableImageView
import com.zenlevia.lightbox.LightBoxScreenEvents
import com.zenlevia.lightbox.LightBoxViewModel
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun LightBoxZoomedImageView(
    lightBoxViewModel: LightBoxViewModel,
    modifier: Modifier,
    zoomedImageURL: MutableState<String>,
    initialZoomScale: Float,
    openDialog: (Boolean) -> Unit
) {
    // The icon's click handler below repeats these same two calls, so any change to closing has to
    // be made in both places.
    FullScreenDialog(onClose = {
        openDialog(false)
        lightBoxViewModel.onEvent(LightBoxScreenEvents.LogGalleryViewAnalytics)
    }) {
        // Only ON_RESUME is handled and every other event is ignored, so each resume the helper
        // delivers logs the lightbox view again.
        handleOnLifecycleEvent { event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    lightBoxViewModel.onEvent(LightBoxScreenEvents.LogLightBoxViewAnalytics)
                }
                else -> { }
            }
        }
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(VogueTheme.color.standardBlack),
            contentAlignment = Alignment.TopStart
        ) {
            // Reading zoomedImageURL.value here makes this content recompose when the caller swaps
            // the URL.
            ZoomableImageView(
                zoomedImageURL.value,
                initialZoomScale = initialZoomScale,
                modifier = Modifier.align(Alignment.Center)
            )
            // The icon is aligned TopEnd inside a TopStart box, and its clip comes before the
            // background so the 0.4 alpha black fill and the tap area are both circular.
            Icon(
                painter = painterResource(id = R.drawable.ic_cross),
                contentDescription = stringResource(R.string.close_button),
                modifier = Modifier
                    .padding(top = VogueTheme.dimensions.fiftySixDp, end = VogueTheme.dimensions.eightDp)
                    .align(Alignment.TopEnd)
                    .clip(CircleShape)
                    .background(VogueTheme.color.standardBlack.copy(alpha = 0.4f))
                    .clickable {
                        openDialog(false)
                        lightBoxViewModel.onEvent(LightBoxScreenEvents.LogGalleryViewAnalytics)
                    },
                tint = VogueTheme.color.standardWhite
            )
        }
    }
}
