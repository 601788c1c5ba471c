/*
 * Wraps the invoke factory of GetCollectionGalleryQuery.Node1 as a ResponseFieldMapper, so a Node1
 * is built from a ResponseReader with no extra logic.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("unused")
public class Node1CompanionMapper : ResponseFieldMapper<GetCollectionGalleryQuery.Node1> {
  override fun map(responseReader: ResponseReader): GetCollectionGalleryQuery.Node1 =
      GetCollectionGalleryQuery.Node1.invoke(responseReader)
}
