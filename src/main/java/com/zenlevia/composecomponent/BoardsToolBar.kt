/*
 * Draws a full-width bar of fixed height on the neutral0 background, with the title placed at the
 * top centre through Label1Composable in neutral500.
 */
package com.zenlevia.composecomponent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zenlevia.themelibrary.VogueTheme

@Composable
fun BoardsToolBar(title: String, modifier: Modifier = Modifier) {
     // The caller's modifier comes first, and the theme's width, height and background are chained
     // after it.
     Box(
          modifier = modifier
               .fillMaxWidth()
               .height(VogueTheme.dimensions.fiftyTwoDp)
               .background(VogueTheme.color.neutral0),contentAlignment = Alignment.TopCenter
     ){
          // A twelve dp top padding moves the label down from the bar's top edge.
          Label1Composable(
               title,
               color = VogueTheme.color.neutral500, modifier = Modifier.padding(
                    top = VogueTheme.dimensions.twelveDp )
          )
     }

}
