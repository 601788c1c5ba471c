/*
 * Presents SingleFashionShowsQuery.FashionShowV2.invoke as a ResponseFieldMapper, the same parser
 * the FashionShowV2 reader function uses, and keeps no state.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SingleFashionShowsQueryFashionShowV2Mapper : ResponseFieldMapper<SingleFashionShowsQuery.FashionShowV2> {
  override fun map(responseReader: ResponseReader): SingleFashionShowsQuery.FashionShowV2 {
    return SingleFashionShowsQuery.FashionShowV2.invoke(responseReader)
  }
}
