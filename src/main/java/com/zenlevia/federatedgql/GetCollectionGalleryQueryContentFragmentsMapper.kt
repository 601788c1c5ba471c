/*
 * Typed mapper that builds GetCollectionGalleryQuery.Content.Fragments from the ResponseReader by
 * calling Fragments with that reader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetCollectionGalleryQueryContentFragmentsMapper : ResponseFieldMapper<GetCollectionGalleryQuery.Content.Fragments> {
  override fun map(responseReader: ResponseReader) =
      GetCollectionGalleryQuery.Content.Fragments(responseReader)
}
