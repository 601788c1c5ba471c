/*
 * Function object that builds a GetDetailGalleryQuery.Season by passing the reader to
 * Season.invoke, usable wherever a reader lambda is expected.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetDetailGalleryQueryAsRunwayShowSeasonReader : Function1<ResponseReader,
    GetDetailGalleryQuery.Season> {
  public override fun invoke(reader: ResponseReader): GetDetailGalleryQuery.Season =
      GetDetailGalleryQuery.Season.invoke(reader)
}
