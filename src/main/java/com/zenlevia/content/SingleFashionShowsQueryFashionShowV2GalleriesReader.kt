/*
 * A stateless singleton function that builds the query's Galleries object from a ResponseReader by
 * delegating to Galleries.invoke.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseReader

internal object SingleFashionShowsQueryFashionShowV2GalleriesReader : Function1<ResponseReader,
    SingleFashionShowsQuery.Galleries> {
  override fun invoke(reader: ResponseReader): SingleFashionShowsQuery.Galleries =
      SingleFashionShowsQuery.Galleries.invoke(reader)
}
