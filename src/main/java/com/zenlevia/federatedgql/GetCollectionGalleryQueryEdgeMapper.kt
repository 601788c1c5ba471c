/*
 * ResponseFieldMapper that produces GetCollectionGalleryQuery.Edge, not Edge1, by forwarding the
 * reader to Edge.invoke and returning the typed result.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class GetCollectionGalleryQueryEdgeMapper : ResponseFieldMapper<GetCollectionGalleryQuery.Edge> {
  public override fun map(responseReader: ResponseReader): GetCollectionGalleryQuery.Edge =
      GetCollectionGalleryQuery.Edge.invoke(responseReader)
}
