/*
 * Pairs one CollectionDetail with a result count; both are mutable and default to an empty detail
 * and zero.
 */
package com.zenlevia.domain.models

data class CollectionDetailDataObject(
    var collectionDetail: CollectionDetail = CollectionDetail(),
    var numberOfResults: Int = 0
)
