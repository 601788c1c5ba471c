package app.paywall.model

import events.StringUtils

/**
 * meta itself may be null, and so may any value in it.
 */
data class FetchingProductsFailed(val meta: Map<String, Any?>?) : StringUtils()
