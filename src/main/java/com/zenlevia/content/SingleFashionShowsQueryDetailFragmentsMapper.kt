/*
 * Lets Detail.Fragments be parsed through Apollo's ResponseFieldMapper interface; map forwards the
 * reader unchanged, so correctness depends entirely on Fragments.invoke, and the class keeps no
 * state.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SingleFashionShowsQueryDetailFragmentsMapper : ResponseFieldMapper<SingleFashionShowsQuery.Detail.Fragments> {
  /**
   * The result is whatever
   * Detail.Fragments.invoke returns.
   */
  override fun map(responseReader: ResponseReader): SingleFashionShowsQuery.Detail.Fragments {
    return SingleFashionShowsQuery.Detail.Fragments.invoke(responseReader)
  }
}
