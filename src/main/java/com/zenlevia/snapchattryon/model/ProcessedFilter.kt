package com.zenlevia.snapchattryon.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Details of a processed filter: the avatar it was applied to, the filter itself
 * and the resulting final look.
 * @property avatarUUID String?
 * @property filterUUID String?
 * @constructor
 */
@Parcelize
data class ProcessedFilter(
    val avatarUUID: String? = null,
    val avatarURL: String? = null,
    val filterUUID: String? = null,
    val filterURL: String? = null,
    val finalLookUUID: String? = null,
    val finalLookURL: String? = null,
    val filterTitle: String? = null,
) : Parcelable
