/*
 * Shows the image at the given URL with tap-to-toggle zoom plus pinch-zoom and pan. Three
 * remembered states (offset, scale and the measured view size) are written by a tap detector, a
 * transform detector and onSizeChanged. The graphicsLayer reads them to translate and scale the
 * image passed to ImageViewComposable.
 */
package com.zenlevia.composecomponent

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize

@Composable
fun ZoomableImageView(
    url: String
    , maxZoomScale: Float = 3f
    , minZoomScale: Float = 1f
    , initialZoomScale: Float = 1.5f
    , modifier: Modifier = Modifier
) {
    // offset state
    var offset by remember { mutableStateOf(Offset.Zero) }
    // zoom state
    var scale by remember { mutableStateOf(initialZoomScale) }
    // image view size
    var size by remember { mutableStateOf(IntSize.Zero) }

    // zoom / offset all in one modifier
    val gestureModifier =  modifier
        .pointerInput(Unit) {
            // A tap drops any scale above minZoomScale to the minimum and otherwise jumps to the
            // maximum, so with the defaults 1.5 goes to 1 and 1 goes to 3.
            detectTapGestures(
                onTap = {
                    scale = if (scale > minZoomScale) minZoomScale else maxZoomScale
                    // to init state
                    if (offset != Offset.Zero) {
                        // Recentring on every tap keeps a leftover pan from showing after the
                        // toggle.
                        offset = Offset.Zero
                    }
                }
            )
        }
        .pointerInput(Unit) {
            // Pan is clamped to ±size*(scale-min)/max per axis, so a 300 px wide view at scale 3
            // allows 200 px each way, and scale 1 allows none. Until the first measurement, size
            // is zero and no panning is possible.
            detectTransformGestures(
                onGesture = { _, pan, zoom, _ ->
                    // keep zoom between min and max
                    val newScale = (scale * zoom).coerceIn(minZoomScale, maxZoomScale)

                    // increase offset
                    val newOffset = offset + pan

                    // bounds are based on the scale before this gesture step
                    val maxX = size.width * (scale - minZoomScale) / maxZoomScale
                    val maxY = size.height * (scale - minZoomScale) / maxZoomScale

                    // restrict offset to view size
                    offset =
                        Offset(
                            (newOffset.x).coerceIn(-maxX, maxX)
                            , (newOffset.y).coerceIn(-maxY, maxY)
                        )

                    scale = newScale
                })
        }
        .onSizeChanged { size = it }

    // call image view with modifier
    ImageViewComposable(
        modifier = gestureModifier
            .graphicsLayer(
                translationX = offset.x,
                translationY = offset.y,
                scaleX = scale,
                scaleY = scale
            )
            .fillMaxSize(),
        imageUrl = url
    )
}
