/*
 * Presents SingleFashionShowsQuery.Data.invoke, the parser for the query's Data result type, as a
 * ResponseFieldMapper; the class keeps no state.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SingleFashionShowsQueryDataMapper : ResponseFieldMapper<SingleFashionShowsQuery.Data> {
  override fun map(responseReader: ResponseReader): SingleFashionShowsQuery.Data {
    return SingleFashionShowsQuery.Data.invoke(responseReader)
  }
}
