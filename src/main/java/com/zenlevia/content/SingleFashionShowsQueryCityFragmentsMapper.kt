/*
 * Lets City.Fragments be parsed through Apollo's ResponseFieldMapper interface; map hands its
 * reader unchanged to Fragments.invoke, which does all the reading, and the class holds no state.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SingleFashionShowsQueryCityFragmentsMapper :
    ResponseFieldMapper<SingleFashionShowsQuery.City.Fragments> {
  /**
   * The result is whatever
   * City.Fragments.invoke returns.
   */
  override fun map(responseReader: ResponseReader): SingleFashionShowsQuery.City.Fragments {
    return SingleFashionShowsQuery.City.Fragments.invoke(responseReader)
  }
}
