/*
 * Function1 singleton that converts a ResponseReader into GetCollectionGalleryQuery.Items by
 * calling Items with that reader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetCollectionGalleryQueryCollectionItemsReader : Function1<ResponseReader, GetCollectionGalleryQuery.Items> {
  override fun invoke(reader: ResponseReader): GetCollectionGalleryQuery.Items =
      GetCollectionGalleryQuery.Items(reader)
}
