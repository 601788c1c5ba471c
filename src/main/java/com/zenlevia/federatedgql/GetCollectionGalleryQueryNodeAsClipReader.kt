/*
 * Function1 singleton that reads a GetCollectionGalleryQuery.AsClip from a ResponseReader through
 * AsClip.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetCollectionGalleryQueryNodeAsClipReader : Function1<ResponseReader, GetCollectionGalleryQuery.AsClip> {
  override fun invoke(reader: ResponseReader): GetCollectionGalleryQuery.AsClip =
      GetCollectionGalleryQuery.AsClip.invoke(reader)
}
