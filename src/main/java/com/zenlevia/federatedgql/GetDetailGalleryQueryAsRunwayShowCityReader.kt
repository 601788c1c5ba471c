/*
 * Function object that builds a GetDetailGalleryQuery.City by passing the reader to City.invoke,
 * usable wherever a reader lambda is expected.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetDetailGalleryQueryAsRunwayShowCityReader : Function1<ResponseReader,
    GetDetailGalleryQuery.City> {
  public override fun invoke(reader: ResponseReader): GetDetailGalleryQuery.City =
      GetDetailGalleryQuery.City.invoke(reader)
}
