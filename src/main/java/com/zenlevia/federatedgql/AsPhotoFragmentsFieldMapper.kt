/*
 * Adapts the invoke of GetFrontRowGalleryQuery.AsPhoto.Fragments to Apollo's ResponseFieldMapper,
 * so map passes the reader unchanged and returns the built Fragments.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsPhotoFragmentsFieldMapper : ResponseFieldMapper<GetFrontRowGalleryQuery.AsPhoto.Fragments> {
  override fun map(responseReader: ResponseReader): GetFrontRowGalleryQuery.AsPhoto.Fragments = GetFrontRowGalleryQuery.AsPhoto.Fragments.invoke(responseReader)
}
