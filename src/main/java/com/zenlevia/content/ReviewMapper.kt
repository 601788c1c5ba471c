/*
 * Adapts Review parsing to Apollo's ResponseFieldMapper by passing the reader straight to
 * Review.invoke, keeping no state between calls.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class ReviewMapper : ResponseFieldMapper<SingleFashionShowsQuery.Review> {
  override fun map(responseReader: ResponseReader): SingleFashionShowsQuery.Review =
      SingleFashionShowsQuery.Review.invoke(responseReader)
}
