/*
 * Singleton function object that turns a ResponseReader into a GetBeautyGalleryQuery.Search
 * through the companion invoke, usable wherever a reader lambda fits.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetBeautyGalleryQuerySearchReader : (ResponseReader) -> GetBeautyGalleryQuery.Search {
  override fun invoke(reader: ResponseReader): GetBeautyGalleryQuery.Search =
      GetBeautyGalleryQuery.Search.invoke(reader)
}
