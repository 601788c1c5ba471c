/*
 * Adapts the invoke of GetFrontRowGalleryQuery.Content.Fragments to Apollo's ResponseFieldMapper,
 * so map passes the reader unchanged and returns the built Fragments.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ContentFragmentsFieldMapper : ResponseFieldMapper<GetFrontRowGalleryQuery.Content.Fragments> {
  override fun map(responseReader: ResponseReader): GetFrontRowGalleryQuery.Content.Fragments = GetFrontRowGalleryQuery.Content.Fragments.invoke(responseReader)
}
