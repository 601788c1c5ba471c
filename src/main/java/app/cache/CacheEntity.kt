/*
 * Immutable record of one cached JSON value, its cache key, app and SDK versions, and expiry time.
 */
package app.cache

import json.JsonValue

public data class CacheEntity(
    val key: String,
    val appVersion: String,
    val sdkVersion: String,
    val expireOn: Long,
    val data: JsonValue
)
