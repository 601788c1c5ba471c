/*
 * Draws a custom bottom bar. CustomBottomNavigation lays its items out in a fixed-height Surface
 * row, and each CustomBottomNavigationItem is a weighted, selectable tab that tints its icon and
 * label by its selected flag. The caller decides which tab is selected and handles onClick;
 * nothing here keeps a selection.
 */
package com.zenlevia.composecomponent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import com.zenlevia.themelibrary.VogueTheme

/**
 * The bottom bar: a row of navigationBarHeight in which each item takes an equal share.
 */
@Composable
fun CustomBottomNavigation(
    backgroundColor: Color,
    tonalElevation: Dp,
    navigationBarHeight: Dp,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) {
    Surface(color = backgroundColor, elevation = tonalElevation, modifier = modifier) {
        // selectableGroup marks the row as one group of selectable tabs for accessibility; when
        // every child is a weighted item, the weights fill the row and SpaceEvenly leaves no gaps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(navigationBarHeight)
                .selectableGroup(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
            content = content
        )
    }
}

/**
 * One tab of the bar: icon above label, in the selected or unselected content colour.
 */
@Composable
fun RowScope.CustomBottomNavigationItem(
    selected: Boolean,
    onClick: () -> Unit,
    icon: @Composable () -> Unit,
    label: @Composable () -> Unit,
    selectedContentColor: Color,
    unselectedContentColor: Color,
    versionUpgradeElevation: Dp,
    modifier: Modifier = Modifier,
) {
    // Each item carries its own shadow of versionUpgradeElevation, and Role.Tab lets accessibility
    // services announce it as a tab together with its selected state.
    Box(
        modifier = modifier
            .weight(1f)
            .fillMaxHeight()
            .shadow(versionUpgradeElevation)
            .selectable(selected = selected, onClick = onClick, role = Role.Tab),
        contentAlignment = Alignment.Center
    ) {
        // The icon and label take this colour when they read LocalContentColor, as Material Icon
        // and Text do by default; content given an explicit colour ignores it.
        CompositionLocalProvider(
            LocalContentColor provides if (selected) selectedContentColor else unselectedContentColor
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(VogueTheme.dimensions.fourDp)
            ) {
                icon()
                label()
            }
        }
    }
}
