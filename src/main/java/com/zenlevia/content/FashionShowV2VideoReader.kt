/*
 * Stateless singleton function that turns a ResponseReader into a Video by passing the reader
 * straight to Video.invoke.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseReader

internal object FashionShowV2VideoReader : Function1<ResponseReader, SingleFashionShowsQuery.Video> {
  override operator fun invoke(reader: ResponseReader): SingleFashionShowsQuery.Video =
      SingleFashionShowsQuery.Video.invoke(reader)
}
