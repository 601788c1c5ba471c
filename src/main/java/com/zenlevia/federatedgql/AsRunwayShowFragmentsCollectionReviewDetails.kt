/*
 * Factory lambda that builds a CollectionReviewDetails fragment by handing the given reader to its
 * invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.CollectionReviewDetails

internal val AS_RUNWAY_SHOW_FRAGMENTS_FACTORY_COLLECTION_REVIEW_DETAILS:
    (ResponseReader) -> CollectionReviewDetails = { reader -> CollectionReviewDetails.invoke(reader) }
