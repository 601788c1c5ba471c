/*
 * Adapts the top-level CollectionGalleries type to ResponseFieldMapper; map passes the response
 * reader to its invoke and returns the result.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class CollectionGalleriesMapper : ResponseFieldMapper<Any?> {
  public override fun map(responseReader: ResponseReader): CollectionGalleries? =
      CollectionGalleries.invoke(responseReader)
}
