/*
 * Wraps a single uuid string, used for each avatar and item in TryOnRequest.
 */
package com.zenlevia.domain.models

data class UuidObject(
    val uuid: String
)
