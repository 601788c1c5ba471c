/*
 * Paints the host activity's status and navigation bars black in dark theme and white otherwise,
 * and flips their icon contrast to match, after each composition.
 */
package com.zenlevia.themelibrary.util

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

@Composable
fun StatusBarComposable(darkTheme: Boolean = isSystemInDarkTheme()) {
    val view = LocalView.current
    // Skipped in editor previews, where the cast of the context to an activity below could fail.
    if (!view.isInEditMode) {
        SideEffect {
            val window = (view.context as Activity).window

            val targetColor =
                if (darkTheme)
                    (Color.Black).toArgb()
                else
                    (Color.White).toArgb()
            window.statusBarColor = targetColor
            window.navigationBarColor = targetColor

            WindowCompat.getInsetsController(window, window.decorView)?.apply {
                // Light bars need dark icons, hence the negation.
                isAppearanceLightStatusBars = !darkTheme
                isAppearanceLightNavigationBars = !darkTheme
            }
        }
    }
}
