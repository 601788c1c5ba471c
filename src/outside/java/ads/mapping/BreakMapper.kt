/*
 * Builds an AdBreak from a map. breakId must be present in source, and name and podSize are read
 * through toBreak, whose default supplies missing keys. breakType is computed once, on first use,
 * by ErrorFieldParser.
 */
package ads.mapping

import app.reporting.ErrorFieldParser
import model.AdBreak
import model.AdPod
import transform.ValueTransform

/**
 * Maps a raw ad break map to [AdBreak].
 */
public class BreakMapper(
    private val source: Map<String, Any?>,
) {
    private val toBreak: Map<String, Any?> = source.withDefault(ValueTransform(7))
    private val breakId: String by source
    private val name: String? by toBreak
    private val breakType: AdPod? by lazy(ErrorFieldParser(this, 4))
    private val podSize: Int? by toBreak

    public fun toBreak(): AdBreak = AdBreak(
        breakId,
        name,
        breakType,
        podSize,
    )
}
