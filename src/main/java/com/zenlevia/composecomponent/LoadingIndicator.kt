/*
 * Draws a spinning ring loader. An infinite transition turns an angle from 0 to 360 degrees every
 * 600 ms, and that angle rotates a 1 dp circular border painted with a sweep gradient that fades
 * to transparent. The dark flag picks white on black, or the given colour on white.
 */
package com.zenlevia.composecomponent

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.zenlevia.themelibrary.VogueTheme

/**
 * When isDarkLoadingIndicator is true, color is ignored and white is used instead.
 */
@Composable
fun LoadingIndicator(
    modifier: Modifier = Modifier,
    color: Color = VogueTheme.color.neutral500,
    isDarkLoadingIndicator: Boolean = isSystemInDarkTheme(),
) {
    val infiniteTransition = rememberInfiniteTransition()
    // Linear easing keeps the speed steady, and the jump from 360 back to 0 does not show because
    // both are the same orientation.
    val angle by infiniteTransition.animateFloat(
        initialValue = 0F,
        targetValue = 360F,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 600,
                easing = LinearEasing
            )
        )
    )

    // With two stops, the sweep goes from opaque at 0 degrees to transparent at 360, which gives a
    // fading tail.
    val colors = listOf(
        if (isDarkLoadingIndicator) VogueTheme.color.standardWhite else color,
        VogueTheme.color.transparent
    )
    Column(
        modifier = modifier
            .background(
                color = if (isDarkLoadingIndicator) {
                    VogueTheme.color.standardBlack
                } else {
                    VogueTheme.color.standardWhite
                }
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Progress 1f is drawn in transparent, so only the border ring shows. Rotate comes before
        // border in the chain, so the gradient turns with the angle.
        CircularProgressIndicator(
            progress = 1f,
            modifier = Modifier
                .size(size = VogueTheme.dimensions.thirtyTwoDp)
                .rotate(degrees = angle)
                .border(
                    width = VogueTheme.dimensions.oneDp,
                    brush = Brush.sweepGradient(
                        colors = colors
                    ),
                    shape = CircleShape
                ),
            color = VogueTheme.color.transparent,
            strokeWidth = VogueTheme.dimensions.twoDp,
        )
    }
}

@Composable
fun LoadingIndicatorView() {
    // Shows the indicator with every default.
    LoadingIndicator()
}
