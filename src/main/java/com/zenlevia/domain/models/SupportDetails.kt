/*
 * Carries the subject and body of a support message; emailAddresses defaults to a one-element
 * array when omitted.
 */
package com.zenlevia.domain.models

import androidx.annotation.Keep

@Keep
data class SupportDetails (
    val emailAddresses:Array<String> = arrayOf("support@mail.example"),
    val subject:String,
    val body:String
)
