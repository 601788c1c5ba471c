/*
 * Exposes parsing of Atmosphere.Fragments through Apollo's ResponseFieldMapper interface: map
 * passes its reader unchanged to Fragments.invoke, and the class keeps nothing between calls, so
 * one instance can be reused.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SingleFashionShowsQueryAtmosphereFragmentsMapper :
    ResponseFieldMapper<SingleFashionShowsQuery.Atmosphere.Fragments> {
  override fun map(responseReader: ResponseReader): SingleFashionShowsQuery.Atmosphere.Fragments {
    return SingleFashionShowsQuery.Atmosphere.Fragments.invoke(responseReader)
  }
}
