/*
 * Builds GetFrontRowGalleryQuery.Season by passing the response reader to Season.invoke. It is
 * internal to its module.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetFrontRowGalleryQueryAsRunwayShowSeasonReader : Function1<ResponseReader, GetFrontRowGalleryQuery.Season> {
  override fun invoke(reader: ResponseReader): GetFrontRowGalleryQuery.Season = GetFrontRowGalleryQuery.Season.invoke(reader)
}
