/*
 * Callback for list item selection; image-view handling defaults to doing nothing.
 */
package com.zenlevia.common.interactor

interface ListInteraction<T> {
    fun onItemSelected(
        position: Int = -1,
        item: T,
    )

    fun onDetailImageViewed(imageUrl: String) {
    }

}
