/*
 * Stateless singleton function that turns a ResponseReader into a Detail by passing the reader
 * straight to Detail.invoke.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseReader

internal object GalleriesDetailReader : Function1<ResponseReader, SingleFashionShowsQuery.Detail> {
  override operator fun invoke(reader: ResponseReader): SingleFashionShowsQuery.Detail =
      SingleFashionShowsQuery.Detail.invoke(reader)
}
