/*
 * Makes Collection.Fragments readable through Apollo's ResponseFieldMapper interface; map reads
 * nothing itself and forwards the reader to Fragments.invoke, so any parsing failure comes from
 * there, and the class stores no state.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SingleFashionShowsQueryCollectionFragmentsMapper :
    ResponseFieldMapper<SingleFashionShowsQuery.Collection.Fragments> {
  /**
   * The result is whatever
   * Collection.Fragments.invoke returns.
   */
  override fun map(responseReader: ResponseReader):
      SingleFashionShowsQuery.Collection.Fragments {
    return SingleFashionShowsQuery.Collection.Fragments.invoke(responseReader)
  }
}
