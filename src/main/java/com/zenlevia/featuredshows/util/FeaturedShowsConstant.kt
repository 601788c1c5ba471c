/*
 * Holds shared featured-show constants; the private constructor prevents creating instances.
 */
package com.zenlevia.featuredshows.util

class FeaturedShowsConstant private constructor() {
    companion object {
        const val INITIAL_CURSOR_VALUE_FEATURED = ""
        const val FETCH_LIMIT = 50
    }
}
