/*
 * Adapts Video parsing to Apollo's ResponseFieldMapper by passing the reader straight to
 * Video.invoke, keeping no state between calls.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class VideoMapper : ResponseFieldMapper<SingleFashionShowsQuery.Video> {
  override fun map(responseReader: ResponseReader): SingleFashionShowsQuery.Video =
      SingleFashionShowsQuery.Video.invoke(responseReader)
}
