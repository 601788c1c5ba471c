/*
 * Converts between dp and pixels with the current composition's density, so both need a composable
 * context.
 */
package com.zenlevia.composecomponent

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

@Composable
fun dpToPx(dp: Dp): Float = with(LocalDensity.current) { dp.toPx() }

@Composable
fun pxToDp(px: Int): Dp {
    return with(LocalDensity.current) {
        px.toDp()
    }
}
