/*
 * Adapts Review.Fragments parsing to Apollo's ResponseFieldMapper; map passes the reader straight
 * to Fragments.invoke, and the class holds no fields to share.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class ReviewFragmentsMapper : ResponseFieldMapper<SingleFashionShowsQuery.Review.Fragments> {
  override fun map(responseReader: ResponseReader): SingleFashionShowsQuery.Review.Fragments =
      SingleFashionShowsQuery.Review.Fragments.invoke(responseReader)
}
