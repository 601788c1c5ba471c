/*
 * Holds the accumulated runway images and the reported total result count for the multi-select
 * screen.
 */
package com.zenlevia.collectiondetail.multiselect

import com.zenlevia.domain.models.RunwayImage

import java.util.ArrayList

data class CollectionMultiSelectModel(
    var runwayImageList: ArrayList<RunwayImage> = arrayListOf(),
    var numberOfResults: Int = 0,
)
