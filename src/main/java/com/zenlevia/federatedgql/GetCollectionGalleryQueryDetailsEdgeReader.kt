/*
 * Singleton reader lambda that produces GetCollectionGalleryQuery.Edge1 from a ResponseReader
 * through the Edge1 companion invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetCollectionGalleryQueryDetailsEdgeReader : Function1<ResponseReader, GetCollectionGalleryQuery.Edge1> {
  override fun invoke(reader: ResponseReader): GetCollectionGalleryQuery.Edge1 =
      GetCollectionGalleryQuery.Edge1.invoke(reader)
}
