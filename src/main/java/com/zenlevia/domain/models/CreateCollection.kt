/*
 * Pairs a collection's numeric id with its name.
 */
package com.zenlevia.domain.models

data class CreateCollection(
    val id: Int,
    val collectionName: String
)
