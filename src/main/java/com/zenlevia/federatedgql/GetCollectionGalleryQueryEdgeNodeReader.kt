/*
 * Singleton reader lambda that builds GetCollectionGalleryQuery.Node, not Node1, from a
 * ResponseReader through Node.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetCollectionGalleryQueryEdgeNodeReader : Function1<ResponseReader, GetCollectionGalleryQuery.Node> {
  override fun invoke(reader: ResponseReader): GetCollectionGalleryQuery.Node =
      GetCollectionGalleryQuery.Node.invoke(reader)
}
