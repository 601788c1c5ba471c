/*
 * Lets CollectionGalleries.AsImage1 be used as a ResponseFieldMapper; map forwards the reader to
 * that type's invoke and returns the result.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsImage1Mapper : ResponseFieldMapper<Any?> {
  public override fun map(responseReader: ResponseReader): CollectionGalleries.AsImage1? =
      CollectionGalleries.AsImage1.invoke(responseReader)
}
