/*
 * Holds the featured shows screen state: a response object, an observable show list, and the
 * list's scroll position.
 */
package com.zenlevia.featuredshows.model

import androidx.lifecycle.MutableLiveData
import com.zenlevia.domain.models.FashionShow
import com.zenlevia.domain.models.FashionShowsDataObject

/**
 * Every field has a default of empty or zero; only the two scroll fields are reassignable in
 * place.
 */
data class FeaturedShowsList(
    val featuredShowsResponse: FashionShowsDataObject =
        FashionShowsDataObject(arrayListOf(), ""),
    val featuredShows: MutableLiveData<ArrayList<FashionShow>> = MutableLiveData(arrayListOf()),
    var recyclerViewFirstVisibleItem: Int = 0,
    var recyclerViewTopOffset: Int = 0,
)
