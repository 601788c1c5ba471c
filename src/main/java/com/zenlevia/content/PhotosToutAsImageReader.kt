/*
 * Stateless singleton function that turns a ResponseReader into an AsImage by passing the reader
 * straight to AsImage.invoke.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseReader

internal object PhotosToutAsImageReader : Function1<ResponseReader, SingleFashionShowsQuery.AsImage> {
  override operator fun invoke(reader: ResponseReader): SingleFashionShowsQuery.AsImage =
      SingleFashionShowsQuery.AsImage.invoke(reader)
}
