/*
 * Exposes CollectionGalleries.AsSlide as a ResponseFieldMapper by passing the response reader to
 * its invoke and returning the result.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsSlideMapper : ResponseFieldMapper<Any?> {
  public override fun map(responseReader: ResponseReader): CollectionGalleries.AsSlide? =
      CollectionGalleries.AsSlide.invoke(responseReader)
}
