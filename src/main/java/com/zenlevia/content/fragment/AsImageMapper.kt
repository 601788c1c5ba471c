/*
 * Exposes CollectionGalleries.AsImage as a ResponseFieldMapper by forwarding the response reader
 * to its invoke and returning whatever it builds.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsImageMapper : ResponseFieldMapper<Any?> {
  public override fun map(responseReader: ResponseReader): CollectionGalleries.AsImage? =
      CollectionGalleries.AsImage.invoke(responseReader)
}
