/*
 * Public Function1 object that builds GetDetailGalleryQuery.AsRunwayShow by passing the
 * ResponseReader to AsRunwayShow(reader).
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

object GetDetailGalleryQueryAsRunwayShowReader : Function1<ResponseReader, GetDetailGalleryQuery.AsRunwayShow> {
  override operator fun invoke(reader: ResponseReader) = GetDetailGalleryQuery.AsRunwayShow(reader)
}
