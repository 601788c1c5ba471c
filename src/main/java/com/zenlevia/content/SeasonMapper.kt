/*
 * Adapts Season parsing to Apollo's ResponseFieldMapper by passing the reader straight to
 * Season.invoke, keeping no state between calls.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class SeasonMapper : ResponseFieldMapper<SingleFashionShowsQuery.Season> {
  override fun map(responseReader: ResponseReader): SingleFashionShowsQuery.Season =
      SingleFashionShowsQuery.Season.invoke(responseReader)
}
