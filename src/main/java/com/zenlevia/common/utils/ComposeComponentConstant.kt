/*
 * Package names, intent extra keys and URI prefixes for sending shared content to particular apps
 * or by SMS.
 */
package com.zenlevia.common.utils

const val INSTAGRAM_SOURCE_APP_NAME = "source_application"
const val INSTAGRAM_SOURCE_APP_VALUE = "YOUR_FACEBOOK_APP_ID" // fbs app id
const val TWITTER_PACKAGE = "com.twitter.android"
const val INSTAGRAM_PACKAGE = "com.instagram.android"
const val INSTAGRAM_ADD_TO_STORY = "com.instagram.share.ADD_TO_STORY"
const val PINTEREST_PACKAGE = "com.pinterest"
const val SMS_BODY = "sms_body"
const val SMS_URI = "sms:"
const val LINK = "link"
