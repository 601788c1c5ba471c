/*
 * Provides Moshi adapter methods that read QueryStates as a JSON object of names to QueryState2
 * through the map adapter Moshi supplies, wrap the map in MapQueryStates, and write it back
 * through the same adapter.
 */
package com.welredor.android.common.moshi

import query.MapQueryStates
import app.query.QueryState2
import app.query.QueryStates
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.squareup.moshi.internal.Util

object QueryStatesAdapter {

    @FromJson
    fun fromJson(
        reader: JsonReader,

        mapOfStringQueryStateAdapter: JsonAdapter<Map<String, QueryState2>>
    ): QueryStates {
        val map =
            mapOfStringQueryStateAdapter.fromJson(reader)
                ?: throw Util.missingProperty("queries", "queries", reader)

        return MapQueryStates(map)
    }

    @ToJson
    fun toJson(
        writer: JsonWriter,
        value: QueryStates?,
        mapOfStringQueryStateAdapter: JsonAdapter<Map<String, QueryState2>>
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The cast requires every QueryStates written here to be a MapQueryStates; any other
        // implementation throws ClassCastException.
        mapOfStringQueryStateAdapter.toJson(writer, (value as MapQueryStates).queries)
    }
}
