/*
 * Adapts Galleries parsing to Apollo's ResponseFieldMapper; map passes the reader straight to
 * Galleries.invoke and keeps no state between calls.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class GalleriesMapper : ResponseFieldMapper<SingleFashionShowsQuery.Galleries> {
  override fun map(responseReader: ResponseReader): SingleFashionShowsQuery.Galleries =
      SingleFashionShowsQuery.Galleries.invoke(responseReader)
}
