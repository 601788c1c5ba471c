/*
 * Stateless singleton function that turns a ResponseReader into an Atmosphere by passing the
 * reader straight to Atmosphere.invoke, nothing else.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseReader

internal object GalleriesAtmosphereReader : Function1<ResponseReader, SingleFashionShowsQuery.Atmosphere> {
  override operator fun invoke(reader: ResponseReader): SingleFashionShowsQuery.Atmosphere =
      SingleFashionShowsQuery.Atmosphere.invoke(reader)
}
