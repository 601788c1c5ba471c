/*
 * Exposes the invoke factory of Node1's Fragments as a ResponseFieldMapper; map passes the reader
 * through unchanged and returns whatever that factory builds.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("unused")
public class Node1FragmentsCompanionMapper :
    ResponseFieldMapper<GetCollectionGalleryQuery.Node1.Fragments> {
  override fun map(responseReader: ResponseReader): GetCollectionGalleryQuery.Node1.Fragments =
      GetCollectionGalleryQuery.Node1.Fragments.invoke(responseReader)
}
