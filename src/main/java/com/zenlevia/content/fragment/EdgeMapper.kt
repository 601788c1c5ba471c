/*
 * Lets CollectionGalleries.Edge be used as a ResponseFieldMapper; map passes the response reader
 * to Edge's invoke and returns the result.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class EdgeMapper : ResponseFieldMapper<Any?> {
  public override fun map(responseReader: ResponseReader): CollectionGalleries.Edge? =
      CollectionGalleries.Edge.invoke(responseReader)
}
