/*
 * Adapts parsing of the query's top-level Data to Apollo's ResponseFieldMapper by passing the
 * reader straight to Data.invoke, holding no state.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class DataMapper : ResponseFieldMapper<SingleFashionShowsQuery.Data> {
  override fun map(responseReader: ResponseReader): SingleFashionShowsQuery.Data =
      SingleFashionShowsQuery.Data.invoke(responseReader)
}
