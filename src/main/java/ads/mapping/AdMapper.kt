/*
 * Builds an Ad from a map keyed by property names; adId must be present in source, while the other
 * fields are read through values, whose default supplies any missing key.
 */
package ads.mapping

import model.Ad
import transform.ValueTransform

/**
 * Maps a raw ad map to [Ad].
 */
public class AdMapper(
    private val source: Map<String, Any?>,
) {
    private val values: Map<String, Any?> = source.withDefault(ValueTransform(8))
    private val adId: String by source
    private val name: String? by values
    private val creativeId: String? by values
    private val podPosition: Int? by values
    private val duration: Double? by values
    private val skippable: Boolean? by values

    public fun toAd(): Ad = Ad(
        adId,
        name,
        creativeId,
        podPosition,
        duration,
        skippable,
    )
}
