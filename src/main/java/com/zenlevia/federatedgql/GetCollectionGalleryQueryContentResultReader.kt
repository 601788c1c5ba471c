/*
 * Function1 object that reads a GetCollectionGalleryQuery.Result1 from a ResponseReader by calling
 * Result1 with that reader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetCollectionGalleryQueryContentResultReader : Function1<ResponseReader, GetCollectionGalleryQuery.Result1> {
  override fun invoke(reader: ResponseReader): GetCollectionGalleryQuery.Result1 =
      GetCollectionGalleryQuery.Result1(reader)
}
