/*
 * Maps a tab position to its SearchTab and holds shared route and error-text constants.
 */
package com.zenlevia.search.util

const val SEASON_TAB_IDX = 1
const val DESIGNER_TAB_IDX = 0
const val SEARCH_HOME_ROUTE = "search_home"
const val INVALID_TAB_NAME = "Invalid Tab for Search page"

/**
 * Position 0 gives DesignerTab and 1 gives SeasonsTab; any other value, such as 2 or -1, gives
 * InvalidSearchTab.
 */
fun getSearchTabInstance(position: Int): SearchTab {
    return when (position) {
        DESIGNER_TAB_IDX -> SearchTab.DesignerTab("Designers")
        SEASON_TAB_IDX -> SearchTab.SeasonsTab("Seasons")
        else -> SearchTab.InvalidSearchTab(INVALID_TAB_NAME)
    }
}
