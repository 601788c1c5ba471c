/*
 * Intro video record with nullable strings and a sponsored flag that defaults to false.
 */
package com.zenlevia.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class IntroVideo(
        var caption: String? = null,
        var copilotId: String? = null,
        var id: String? = null,
        var title: String? = null,
        var url: String? = null,
        var isSponsored: Boolean = false,
) : Parcelable
