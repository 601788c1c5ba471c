/*
 * Pairs per-dataset JSON query results with a list of error messages.
 */
package app.query

import kotlinx.serialization.json.JsonElement

internal data class Result(val queries: Map<DatasetId, JsonElement>, val errors: List<String>)
