/*
 * Pairs a count with a mutable ArrayList of Avatar results; count is stored separately from
 * results.size.
 */
package com.zenlevia.domain.models

import java.util.ArrayList

data class AvatarsListResponse(
    val count: Int,
    val results: ArrayList<Avatar>
)
