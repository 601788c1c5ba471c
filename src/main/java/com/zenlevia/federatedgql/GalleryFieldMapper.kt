/*
 * Adapts GetFrontRowGalleryQuery.Gallery's invoke to Apollo's ResponseFieldMapper, so map passes
 * the reader straight through and returns the Gallery.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GalleryFieldMapper : ResponseFieldMapper<GetFrontRowGalleryQuery.Gallery> {
  override fun map(responseReader: ResponseReader): GetFrontRowGalleryQuery.Gallery = GetFrontRowGalleryQuery.Gallery.invoke(responseReader)
}
