/*
 * Builds an inbox job log message only when invoked, picking its text by the type code.
 */
package app.inbox

import app.functions.LazyMessage
import json.JsonValue

internal class InboxJobMessageSupplier(
    private val payload: JsonValue?,
    private val type: Int,
) : LazyMessage {
    /**
     * Codes 0 and 2 give the same text, and any other code apart from 1 gives the schedule-parse
     * message.
     */
    override fun invoke(): Any = when (type) {
        0 -> "InboxJobHandler - Invalid message payload: $payload"
        1 -> "InboxJobHandler - Invalid message payload, missing message ID: $payload"
        2 -> "InboxJobHandler - Invalid message payload: $payload"
        else -> "Failed to parse a schedule from $payload"
    }
}
