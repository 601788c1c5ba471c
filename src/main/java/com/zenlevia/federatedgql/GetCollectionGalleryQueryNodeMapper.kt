/*
 * ResponseFieldMapper that turns the reader into GetCollectionGalleryQuery.Node by calling
 * Node.invoke and returning the typed Node.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class GetCollectionGalleryQueryNodeMapper : ResponseFieldMapper<GetCollectionGalleryQuery.Node> {
  public override fun map(responseReader: ResponseReader): GetCollectionGalleryQuery.Node =
      GetCollectionGalleryQuery.Node.invoke(responseReader)
}
