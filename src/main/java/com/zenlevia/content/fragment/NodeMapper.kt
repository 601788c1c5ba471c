/*
 * Lets CollectionGalleries.Node be used as a ResponseFieldMapper; map forwards the response reader
 * to Node's invoke and returns the result.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class NodeMapper : ResponseFieldMapper<Any?> {
  public override fun map(responseReader: ResponseReader): CollectionGalleries.Node? =
      CollectionGalleries.Node.invoke(responseReader)
}
