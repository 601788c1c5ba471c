/*
 * Function object that reads a GetBeautyGalleryQuery.Season from a ResponseReader by forwarding to
 * Season.invoke, for use as a reader lambda.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetBeautyGalleryQuerySeasonReader : (ResponseReader) -> GetBeautyGalleryQuery.Season {
  override fun invoke(reader: ResponseReader): GetBeautyGalleryQuery.Season =
      GetBeautyGalleryQuery.Season.invoke(reader)
}
