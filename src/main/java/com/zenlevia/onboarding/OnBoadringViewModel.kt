/*
 * Holds the onboarding page texts. itemList is a getter, so each read builds a new two-item list;
 * the fragment reads it for the adapter and for every forward bounds check.
 */
package com.zenlevia.onboarding

import androidx.lifecycle.ViewModel
import javax.inject.Inject

class OnBoadringViewModel @Inject constructor(
) : ViewModel() {

    val itemList: List<String>
        get() = listOf(
            SCROLL_TEXT, SEARCH_TEXT
        )

    companion object {
        const val SCROLL_TEXT =
            "Scroll through every look in a collection, plus \ndetail shots, accessories, and reviews."
        const val SEARCH_TEXT =
            "Search by designer or season to narrow \ndown the archive of 20,000+ shows."
    }
}
