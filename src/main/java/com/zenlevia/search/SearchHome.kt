/*
 * Builds a search area with two tabs, Designers and Seasons, inside a top-padded column.
 * SearchHome passes the titles to ViewPagerComposable, whose page callback hands a string to
 * ViewPagerUIHandler; that function picks the screen by exact string match and forwards the same
 * allShowsNavigator to it.
 */
package com.zenlevia.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zenlevia.composecomponent.compositecomposable.ViewPagerComposable
import com.zenlevia.search.designers.DesignersScreen
import com.zenlevia.search.seasons.SeasonsScreen
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun SearchHome(
    allShowsNavigator: (String) -> Unit
) {
    // These titles are also the keys compared in ViewPagerUIHandler, so renaming one here alone
    // leaves its page blank.
    val searchTabList = listOf(
        "Designers",
        "Seasons"
    )

    Column(
        modifier = Modifier.padding(top = VogueTheme.dimensions.twelveDp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ViewPagerComposable(
            tabList = searchTabList,
            isScrollableTab = false,
            viewPagerUIHandler = {
                ViewPagerUIHandler(
                    it,
                    allShowsNavigator
                )
            }
        )
    }
}

@Composable
fun ViewPagerUIHandler(tabName: String, allShowsNavigator: (String) -> Unit) {
    // Any other string falls through both branches and draws nothing.
    if (tabName == "Designers")
        DesignersScreen(
            allShowsNavigator = allShowsNavigator
        )
    else if (tabName == "Seasons")
        SeasonsScreen(
            allShowsNavigator = allShowsNavigator
        )
}
