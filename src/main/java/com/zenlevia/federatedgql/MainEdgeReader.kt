/*
 * Exposes the Edge companion's invoke as a function object, so it can serve as the parser for one
 * Edge.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object MainEdgeReader : Function1<ResponseReader, GetCollectionGalleryQuery.Edge> {
  override fun invoke(reader: ResponseReader): GetCollectionGalleryQuery.Edge =
      GetCollectionGalleryQuery.Edge.invoke(reader)
}
