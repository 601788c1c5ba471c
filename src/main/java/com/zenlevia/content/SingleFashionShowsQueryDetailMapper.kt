/*
 * Presents SingleFashionShowsQuery.Detail.invoke as a ResponseFieldMapper; map delegates with the
 * given reader and nothing is retained between calls.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SingleFashionShowsQueryDetailMapper : ResponseFieldMapper<SingleFashionShowsQuery.Detail> {
  override fun map(responseReader: ResponseReader): SingleFashionShowsQuery.Detail {
    return SingleFashionShowsQuery.Detail.invoke(responseReader)
  }
}
