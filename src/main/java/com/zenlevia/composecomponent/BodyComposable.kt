/*
 * Shows one line of text in the theme's body typography, in standardWhite unless the caller passes
 * a colour.
 */
package com.zenlevia.composecomponent

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.zenlevia.themelibrary.VogueTheme

@Composable
fun BodyComposable(title:String, color: Color = VogueTheme.color.standardWhite,
                   modifier: Modifier = Modifier){
    // The caller's modifier goes straight to Text without changes.
    Text(text =title , modifier = modifier, color = color, style = VogueTheme.typography.body)
}
