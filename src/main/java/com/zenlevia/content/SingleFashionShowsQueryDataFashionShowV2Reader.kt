/*
 * A stateless singleton function that builds the query's FashionShowV2 object from a
 * ResponseReader by delegating to FashionShowV2.invoke.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseReader

internal object SingleFashionShowsQueryDataFashionShowV2Reader : Function1<ResponseReader,
    SingleFashionShowsQuery.FashionShowV2> {
  override fun invoke(reader: ResponseReader): SingleFashionShowsQuery.FashionShowV2 =
      SingleFashionShowsQuery.FashionShowV2.invoke(reader)
}
