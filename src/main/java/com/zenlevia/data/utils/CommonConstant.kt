/*
 * Module-internal string constants; FASHION_SHOWS prefixes fashion show slugs.
 */
package com.zenlevia.data.utils

internal const val SIGNATURE = "signature"
internal const val FASHION_SHOWS = "fashion-shows"
internal const val AWS_ACCESS_KEY = "AWSAccessKeyId"
internal const val POLICY = "policy"
internal const val API_KEY = "key"
