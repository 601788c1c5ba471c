/*
 * Function1 object that reads GetCollectionGalleryQuery.Node1 from a ResponseReader by delegating
 * to Node1.invoke with that reader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetCollectionGalleryQueryEdge1NodeReader : Function1<ResponseReader, GetCollectionGalleryQuery.Node1> {
  override fun invoke(reader: ResponseReader): GetCollectionGalleryQuery.Node1 =
      GetCollectionGalleryQuery.Node1.invoke(reader)
}
