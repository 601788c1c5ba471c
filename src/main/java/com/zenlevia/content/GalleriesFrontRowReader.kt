/*
 * Stateless singleton function that turns a ResponseReader into a FrontRow by passing the reader
 * straight to FrontRow.invoke.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseReader

internal object GalleriesFrontRowReader : Function1<ResponseReader, SingleFashionShowsQuery.FrontRow> {
  override operator fun invoke(reader: ResponseReader): SingleFashionShowsQuery.FrontRow =
      SingleFashionShowsQuery.FrontRow.invoke(reader)
}
