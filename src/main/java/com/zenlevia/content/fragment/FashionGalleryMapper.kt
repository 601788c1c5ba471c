/*
 * Exposes CollectionGalleries.FashionGallery as a ResponseFieldMapper; map hands the response
 * reader to that type's invoke and returns its result.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class FashionGalleryMapper : ResponseFieldMapper<Any?> {
  public override fun map(responseReader: ResponseReader): CollectionGalleries.FashionGallery? =
      CollectionGalleries.FashionGallery.invoke(responseReader)
}
