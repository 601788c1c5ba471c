/*
 * Provides Moshi adapter methods for QueryState2. fromJson first decodes the whole object as text
 * with StateJson, reading from a peeked copy of the reader, then moves the real reader past it. If
 * that decoding throws ModelException, it walks the same object field by field with the adapters
 * Moshi passes in. Because peekJson leaves the real reader in place, the fallback still starts at
 * the object's opening brace. toJson always encodes through StateJson and writes the resulting
 * text as a raw JSON value.
 */
package com.welredor.android.common.moshi

import app.functions.ModelException
import json.StateJson
import app.query.QueryResult
import app.query.QueryState2
import app.query2.CRDTState
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.squareup.moshi.internal.Util
import okio.buffer
import okio.source
import java.io.ByteArrayInputStream

object QueryStateAdapter {
    val options = JsonReader.Options.of(
        "checksum",
        "state",
        "result",
        "activations"
    )

    @FromJson
    fun fromJson(
        reader: JsonReader,
        stringAdapter: JsonAdapter<String>,
        mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>>,
        mapOfStringSetOfStringAdapter: JsonAdapter<Map<String, Set<String>>>,
        stateAdapter: JsonAdapter<CRDTState>
    ): QueryState2 = try {
        val json = reader.peekJson().nextSource().readUtf8()
        val state = StateJson.instance.decodeFromString(QueryState2.serializer(), json)
        // Advances the real reader past the value that was already decoded from the peeked copy.
        reader.nextSource()

        state
    } catch (e: ModelException) {
        var queryChecksum: String? = null
        // state starts as CRDTState.EMPTY, so unlike the other fields it may be absent or null
        // without an error.
        var state: CRDTState = CRDTState.EMPTY
        var result: QueryResult? = null
        var activations: Map<String, Set<String>>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> queryChecksum =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("checksum", "checksum", reader)
                1 -> state = stateAdapter.fromJson(reader) ?: CRDTState.EMPTY
                // Only the map's "result" entry is kept: {"result":true} gives QueryResult(true),
                // while a missing or non-Boolean entry such as "yes" gives QueryResult(false).
                2 -> result = mapOfStringAnyAdapter.fromJson(reader)
                    ?.let { map -> QueryResult(map["result"] as? Boolean ?: false) }
                    ?: throw Util.unexpectedNull("result", "result", reader)
                3 -> activations =
                    mapOfStringSetOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("activations", "activations", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        QueryState2(
            checksum = queryChecksum ?: throw Util.missingProperty("checksum", "checksum", reader),
            state = state,
            result = result ?: throw Util.missingProperty("result", "result", reader),
            activations =
            activations ?: throw Util.missingProperty("activations", "activations", reader)
        )
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: QueryState2?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        val state64 = StateJson.instance
            .encodeToString(QueryState2.serializer(), value)
            .toByteArray(Charsets.UTF_8)

        @Suppress("BlockingMethodInNonBlockingContext")
        writer.value(ByteArrayInputStream(state64).source().buffer())
    }
}
