/*
 * ResponseFieldMapper for GetCollectionGalleryQuery.Collection, which parses one value by handing
 * the reader to Collection(responseReader).
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetCollectionGalleryQueryCollectionMapper : ResponseFieldMapper<GetCollectionGalleryQuery.Collection> {
  override fun map(responseReader: ResponseReader) =
      GetCollectionGalleryQuery.Collection(responseReader)
}
