/*
 * Exposes CollectionGalleries.PageInfo as a ResponseFieldMapper by passing the response reader to
 * its invoke and returning the value it builds.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PageInfoMapper : ResponseFieldMapper<Any?> {
  public override fun map(responseReader: ResponseReader): CollectionGalleries.PageInfo? =
      CollectionGalleries.PageInfo.invoke(responseReader)
}
