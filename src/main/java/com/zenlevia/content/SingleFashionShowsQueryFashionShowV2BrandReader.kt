/*
 * A stateless singleton function that produces the query's Brand object from a reader through
 * Brand.invoke.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseReader

internal object SingleFashionShowsQueryFashionShowV2BrandReader : Function1<ResponseReader, SingleFashionShowsQuery.Brand> {
  override fun invoke(reader: ResponseReader): SingleFashionShowsQuery.Brand =
      SingleFashionShowsQuery.Brand.invoke(reader)
}
