/*
 * Adapts CollectionGalleries.AsCollectionSlide to the ResponseFieldMapper interface; map passes
 * the whole response reader to that type's invoke and returns its result.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsCollectionSlideMapper : ResponseFieldMapper<Any?> {
  public override fun map(responseReader: ResponseReader): CollectionGalleries.AsCollectionSlide?
      = CollectionGalleries.AsCollectionSlide.invoke(responseReader)
}
