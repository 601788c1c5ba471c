/*
 * Implements ResponseFieldMapper, turning a ResponseReader into a GetCollectionGalleryQuery.Data
 * by passing the reader to that constructor.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataMapper : ResponseFieldMapper<GetCollectionGalleryQuery.Data> {
  override fun map(responseReader: ResponseReader) = GetCollectionGalleryQuery.Data(responseReader)
}
