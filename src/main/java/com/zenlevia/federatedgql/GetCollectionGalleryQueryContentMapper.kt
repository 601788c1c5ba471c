/*
 * ResponseFieldMapper that delegates to GetCollectionGalleryQuery.Content(responseReader) to parse
 * one Content value from the reader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetCollectionGalleryQueryContentMapper : ResponseFieldMapper<GetCollectionGalleryQuery.Content> {
  override fun map(responseReader: ResponseReader) = GetCollectionGalleryQuery.Content(responseReader)
}
