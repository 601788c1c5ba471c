/*
 * Holds one preference string, with Gson naming its id privacy_notice_history_id.
 */
package com.elvavex.janussdk.android.models

import com.google.gson.annotations.SerializedName

data class UserPreference(
    @SerializedName("privacy_notice_history_id") val privacyNoticeHistoryId: String,
    val preference: String
)
