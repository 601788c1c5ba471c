/*
 * Adapts PhotosTout parsing to Apollo's ResponseFieldMapper; map passes the reader straight to
 * PhotosTout.invoke and keeps no state between calls.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class PhotosToutMapper : ResponseFieldMapper<SingleFashionShowsQuery.PhotosTout> {
  override fun map(responseReader: ResponseReader): SingleFashionShowsQuery.PhotosTout =
      SingleFashionShowsQuery.PhotosTout.invoke(responseReader)
}
