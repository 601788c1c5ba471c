package com.welredor.android.common.moshi

import json.StateJson
import app.query2.CRDTState
import app.query2.CRDTStateSerializer
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import okio.buffer
import okio.source
import java.io.ByteArrayInputStream

/**
 * We use Moshi to serialize this data, but the state itself is encoded with [StateJson]
 * and written as a raw JSON value.
 */
object CRDTStateAdapter {

    @FromJson
    fun fromJson(reader: JsonReader): CRDTState {
        // The field's raw JSON value is read as text and decoded with StateJson, not with Moshi.
        val state64 = reader.nextSource().readUtf8()

        return StateJson.instance.decodeFromString(CRDTStateSerializer, state64)
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: CRDTState?) {
        // A null state is written as the encoded empty state, so this field is never written as
        // JSON null.
        val state = value ?: CRDTState.EMPTY
        val state64 = StateJson.instance
            .encodeToString(CRDTStateSerializer, state)
            .toByteArray(Charsets.UTF_8)

        // The encoded text is emitted as a raw JSON value, not as a quoted string.
        @Suppress("BlockingMethodInNonBlockingContext")
        writer.value(ByteArrayInputStream(state64).source().buffer())
    }
}
