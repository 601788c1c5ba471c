/*
 * Shared user-facing error message strings. BOOKMARK_IMAGE_ERROR embeds a newline so that it shows
 * on two lines.
 */
package com.zenlevia.common.error

const val SOMETHING_WENT_WRONG = "Something Went Wrong"
const val ERROR_UNKNOWN = "Unknown Exception"
const val ERROR_IN_FETCHING_RESULTS = "Error Fetching Data"
const val NETWORK_STATE_ERROR = "Internet is not available"
const val IMAGE_LIMIT_EXCEED_ERROR = "Maximum images selected. Save, then add more."
const val FAILED_TO_EXECUTE_HTTP_CALL = "Failed to execute http call for operation"
const val BOOKMARK_IMAGE_ERROR = "Error: Board not created and image not saved. \n" +
    "Please try again later."
