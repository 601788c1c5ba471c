/*
 * Adapts parsing of SingleFashionShowsQuery.AsImage to Apollo's ResponseFieldMapper interface by
 * handing the reader straight to AsImage.invoke, and keeps no state between calls.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SingleFashionShowsQueryAsImageMapper : ResponseFieldMapper<SingleFashionShowsQuery.AsImage> {
  override fun map(responseReader: ResponseReader): SingleFashionShowsQuery.AsImage {
    return SingleFashionShowsQuery.AsImage.invoke(responseReader)
  }
}
