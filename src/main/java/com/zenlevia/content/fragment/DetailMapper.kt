/*
 * Exposes CollectionGalleries.Detail as a ResponseFieldMapper, forwarding the whole response
 * reader to Detail's invoke and returning what it builds.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DetailMapper : ResponseFieldMapper<Any?> {
  public override fun map(responseReader: ResponseReader): CollectionGalleries.Detail? =
      CollectionGalleries.Detail.invoke(responseReader)
}
