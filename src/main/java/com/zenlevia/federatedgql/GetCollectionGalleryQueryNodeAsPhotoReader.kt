/*
 * Function1 singleton that reads a GetCollectionGalleryQuery.AsPhoto from a ResponseReader through
 * AsPhoto.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetCollectionGalleryQueryNodeAsPhotoReader : Function1<ResponseReader, GetCollectionGalleryQuery.AsPhoto> {
  override fun invoke(reader: ResponseReader): GetCollectionGalleryQuery.AsPhoto =
      GetCollectionGalleryQuery.AsPhoto.invoke(reader)
}
