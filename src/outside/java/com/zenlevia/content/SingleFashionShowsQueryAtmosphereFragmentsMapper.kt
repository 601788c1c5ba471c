package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SingleFashionShowsQueryAtmosphereFragmentsMapper :
    ResponseFieldMapper<SingleFashionShowsQuery.Atmosphere.Fragments> {
  /**
   * The declared return is nullable for the interface, but this delegate's result decides whether
   * null ever comes back.
   */
  override fun map(responseReader: ResponseReader): SingleFashionShowsQuery.Atmosphere.Fragments? {
    return SingleFashionShowsQuery.Atmosphere.Fragments.invoke(responseReader)
  }
}
