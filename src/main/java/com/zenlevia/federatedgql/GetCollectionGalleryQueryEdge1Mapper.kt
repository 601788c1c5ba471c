/*
 * Typed ResponseFieldMapper wrapping GetCollectionGalleryQuery.Edge1.invoke, so each call parses
 * one Edge1 from the reader supplied.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class GetCollectionGalleryQueryEdge1Mapper : ResponseFieldMapper<GetCollectionGalleryQuery.Edge1> {
  public override fun map(responseReader: ResponseReader): GetCollectionGalleryQuery.Edge1 =
      GetCollectionGalleryQuery.Edge1.invoke(responseReader)
}
