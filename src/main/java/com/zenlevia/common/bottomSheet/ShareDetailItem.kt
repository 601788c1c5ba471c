/*
 * Pairs an Int header with optional detail text for a share entry.
 */
package com.zenlevia.common.bottomSheet

data class ShareDetailItem(val header: Int, val detail: String?)
