/*
 * Wraps SingleFashionShowsQuery.Atmosphere.invoke as a ResponseFieldMapper, so callers typed
 * against Apollo's mapper interface can read an Atmosphere object; no state is held.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SingleFashionShowsQueryAtmosphereMapper : ResponseFieldMapper<SingleFashionShowsQuery.Atmosphere> {
  override fun map(responseReader: ResponseReader): SingleFashionShowsQuery.Atmosphere {
    return SingleFashionShowsQuery.Atmosphere.invoke(responseReader)
  }
}
