/*
 * Carries a login reply decoded by Gson, which maps snake_case JSON keys onto these properties
 * through @SerializedName.
 */
package com.zenlevia.domain.models

import com.google.gson.annotations.SerializedName

/**
 * Flags such as isCreator are Strings, so compare them as text, not as Booleans.
 */
data class LoginResponse(
    val key : String,
    val uuid : String,
    val username : String,
    @SerializedName("first_name")
    val firstName : String,
    @SerializedName("last_name")
    val lastName : String,
    val email : String,
    @SerializedName("avatar_selected")
    val avatarSelected : String,
    @SerializedName("is_creator")
    val isCreator : String,
    @SerializedName("is_content_account")
    val isContentAccount : String
)
