/*
 * Lets Brand.Fragments be parsed through Apollo's ResponseFieldMapper interface; map forwards the
 * reader unchanged, so all field reading and validation happen inside Fragments.invoke, and the
 * class keeps no state.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SingleFashionShowsQueryBrandFragmentsMapper :
    ResponseFieldMapper<SingleFashionShowsQuery.Brand.Fragments> {
  /**
   * The result is whatever
   * Brand.Fragments.invoke returns.
   */
  override fun map(responseReader: ResponseReader): SingleFashionShowsQuery.Brand.Fragments {
    return SingleFashionShowsQuery.Brand.Fragments.invoke(responseReader)
  }
}
