/*
 * Holds key, policy and signature strings; Gson reads awsKey from the JSON field AWSAccessKeyId.
 */
package com.zenlevia.domain.models

import com.google.gson.annotations.SerializedName

data class AvatarSignedUrlFields (
    val key:String,
    @SerializedName("AWSAccessKeyId")
    val awsKey:String,
    val policy:String,
    val signature:String
    )
