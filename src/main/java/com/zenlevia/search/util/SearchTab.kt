/*
 * Models the search page's tabs: designers, seasons, or an invalid tab that carries an error
 * message.
 */
package com.zenlevia.search.util

sealed class SearchTab {
    class DesignerTab(val designerTabName: String) : SearchTab()
    class SeasonsTab(val searchTabName: String) : SearchTab()
    class InvalidSearchTab(val errorMessage: String) : SearchTab()
}
