/*
 * Adapts GetFrontRowGalleryQuery.AsClip's invoke to Apollo's ResponseFieldMapper, so map passes
 * the reader straight through and returns the AsClip.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsClipFieldMapper : ResponseFieldMapper<GetFrontRowGalleryQuery.AsClip> {
  override fun map(responseReader: ResponseReader): GetFrontRowGalleryQuery.AsClip = GetFrontRowGalleryQuery.AsClip.invoke(responseReader)
}
