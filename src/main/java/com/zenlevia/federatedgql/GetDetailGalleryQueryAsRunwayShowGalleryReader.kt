/*
 * Function object that builds a GetDetailGalleryQuery.Gallery by passing the reader to
 * Gallery.invoke, usable wherever a reader lambda is expected.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetDetailGalleryQueryAsRunwayShowGalleryReader : Function1<ResponseReader,
    GetDetailGalleryQuery.Gallery> {
  public override fun invoke(reader: ResponseReader): GetDetailGalleryQuery.Gallery =
      GetDetailGalleryQuery.Gallery.invoke(reader)
}
