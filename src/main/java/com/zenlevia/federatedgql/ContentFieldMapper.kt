/*
 * Adapts GetFrontRowGalleryQuery.Content's invoke to Apollo's ResponseFieldMapper, so map passes
 * the reader straight through and returns the Content.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ContentFieldMapper : ResponseFieldMapper<GetFrontRowGalleryQuery.Content> {
  override fun map(responseReader: ResponseReader): GetFrontRowGalleryQuery.Content = GetFrontRowGalleryQuery.Content.invoke(responseReader)
}
