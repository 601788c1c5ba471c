/*
 * Holds log records under the JSON key "logs", empty by default.
 */
package io.embrace.android.embracesdk.internal.logs

import lg.Json
import lg.JsonClass

@JsonClass(generateAdapter = true)
data class LogPayload(
    @Json(name = "logs") val logs: List<EmbraceLogRecordData> = emptyList(),
)
