/*
 * Renders the menu items of a boards-list bottom sheet as a padded vertical list on the theme's
 * neutral0 background, each row showing its title and running that item's action when tapped.
 */
package com.zenlevia.composecomponent.compositecomposable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.zenlevia.common.bottomSheet.BottomSheetContent
import com.zenlevia.composecomponent.Link2Composable
import com.zenlevia.themelibrary.VogueTheme

/**
 * Shows the boards of the bottom sheet as a column of clickable links.
 * Clicking an item calls its listener with an empty link.
 */
@Composable
fun BottomSheetBoardsList(
    bottomSheetContent: BottomSheetContent.BottomSheetBoardsListContent,
    appBottomSheetState: ModalBottomSheetState,
    modifier: Modifier = Modifier
) {
    Box(modifier.background(VogueTheme.color.neutral0)) {
        Column(
            modifier
                .background(VogueTheme.color.neutral0)
                .padding(top = VogueTheme.dimensions.thirtyTwoDp, bottom = VogueTheme.dimensions.fourtyDp)
        ) {
            // Rows follow menuItemList order; an empty list leaves only the column's top and
            // bottom padding.
            bottomSheetContent.menuItemList.forEach {

                // Each row fills the width and pads start, top and bottom but not end; since
                // padding precedes clickable, the tap area and its ripple cover only the inner
                // region, not the padded margin.
                Box(
                    modifier
                        .background(VogueTheme.color.neutral0)
                        .fillMaxWidth()
                        .padding(
                            start = VogueTheme.dimensions.sixteenDp,
                            top = VogueTheme.dimensions.sixteenDp,
                            bottom = VogueTheme.dimensions.sixteenDp
                        )
                        .clickable {
                            val fakeLink = ""

                            // Each tap runs the action again, and nothing here closes the sheet,
                            // so any dismissal is up to the action itself.
                            it.action.invoke(fakeLink)
                        }
                ) {
                    Link2Composable(it.title)
                }
            }

        }

    }

}
