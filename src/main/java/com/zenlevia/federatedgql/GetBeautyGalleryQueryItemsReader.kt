/*
 * Singleton function object that builds a GetBeautyGalleryQuery.Items from a ResponseReader
 * through the companion invoke of Items.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetBeautyGalleryQueryItemsReader : (ResponseReader) -> GetBeautyGalleryQuery.Items {
  override fun invoke(reader: ResponseReader): GetBeautyGalleryQuery.Items =
      GetBeautyGalleryQuery.Items.invoke(reader)
}
