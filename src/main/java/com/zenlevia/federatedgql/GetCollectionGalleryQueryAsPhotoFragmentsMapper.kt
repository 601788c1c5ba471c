/*
 * Maps a reader to GetCollectionGalleryQuery.AsPhoto.Fragments by calling Fragments with it,
 * exposed through the ResponseFieldMapper interface.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetCollectionGalleryQueryAsPhotoFragmentsMapper : ResponseFieldMapper<GetCollectionGalleryQuery.AsPhoto.Fragments> {
  override fun map(responseReader: ResponseReader) =
      GetCollectionGalleryQuery.AsPhoto.Fragments(responseReader)
}
