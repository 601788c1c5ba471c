/*
 * Stateless singleton function that builds a ReviewDetails fragment from a ResponseReader by
 * passing the reader straight to ReviewDetails.invoke.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.content.fragment.ReviewDetails

internal object ReviewFragmentsReviewDetailsReader : Function1<ResponseReader, ReviewDetails> {
  override operator fun invoke(reader: ResponseReader): ReviewDetails =
      ReviewDetails.invoke(reader)
}
