/*
 * Stateless singleton function that turns a ResponseReader into a Review by passing the reader
 * straight to Review.invoke.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseReader

internal object FashionShowV2ReviewReader : Function1<ResponseReader, SingleFashionShowsQuery.Review> {
  override operator fun invoke(reader: ResponseReader): SingleFashionShowsQuery.Review =
      SingleFashionShowsQuery.Review.invoke(reader)
}
