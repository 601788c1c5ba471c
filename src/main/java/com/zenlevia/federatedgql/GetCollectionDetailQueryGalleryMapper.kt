/*
 * Maps a ResponseReader to GetCollectionDetailQuery.Gallery through Gallery.invoke, exposing that
 * parsing as a typed ResponseFieldMapper.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Gallery

class GetCollectionDetailQueryGalleryMapper : ResponseFieldMapper<Gallery> {
  override fun map(responseReader: ResponseReader): Gallery = Gallery.invoke(responseReader)
}
