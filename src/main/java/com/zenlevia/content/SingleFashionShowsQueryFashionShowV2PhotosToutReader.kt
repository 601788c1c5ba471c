/*
 * A stateless singleton function that builds the query's PhotosTout object from a ResponseReader
 * through PhotosTout.invoke.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseReader

internal object SingleFashionShowsQueryFashionShowV2PhotosToutReader : Function1<ResponseReader,
    SingleFashionShowsQuery.PhotosTout> {
  override fun invoke(reader: ResponseReader): SingleFashionShowsQuery.PhotosTout =
      SingleFashionShowsQuery.PhotosTout.invoke(reader)
}
