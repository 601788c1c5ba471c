/*
 * Holds StreetStyle entries and a result total, which default to an empty list and zero; neither
 * one updates the other.
 */
package com.zenlevia.domain.models

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class StreetStyleDataObject(
    var streetStyleList: ArrayList<StreetStyle> = ArrayList(),
    var numberOfResults: Int = 0
)
