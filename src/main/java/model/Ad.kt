package model

/**
 * One ad as `ads.mapping.AdMapper` builds it from a raw map; only the id is required.
 */
class Ad(
    val adId: String,
    val name: String?,
    val creativeId: String?,
    val podPosition: Int?,
    val duration: Double?,
    val skippable: Boolean?,
)
