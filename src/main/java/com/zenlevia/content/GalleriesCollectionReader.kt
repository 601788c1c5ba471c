/*
 * Stateless singleton function that turns a ResponseReader into a Collection by passing the reader
 * straight to Collection.invoke, nothing else.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseReader

internal object GalleriesCollectionReader : Function1<ResponseReader, SingleFashionShowsQuery.Collection> {
  override operator fun invoke(reader: ResponseReader): SingleFashionShowsQuery.Collection =
      SingleFashionShowsQuery.Collection.invoke(reader)
}
