/*
 * Stateless singleton function that turns a ResponseReader into a Beauty by passing the reader
 * straight to Beauty.invoke.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseReader

internal object GalleriesBeautyReader : Function1<ResponseReader, SingleFashionShowsQuery.Beauty> {
  override operator fun invoke(reader: ResponseReader): SingleFashionShowsQuery.Beauty =
      SingleFashionShowsQuery.Beauty.invoke(reader)
}
