/*
 * Wraps SnapChatProduct results with a count that the class never checks against results.size.
 */
package com.zenlevia.domain.models

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class SnapChatProductsModel(
    val count: Int,
    val results: ArrayList<SnapChatProduct>
)
