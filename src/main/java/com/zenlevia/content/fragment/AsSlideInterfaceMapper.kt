/*
 * Lets CollectionGalleries.AsSlideInterface be used as a ResponseFieldMapper; map forwards the
 * response reader to that type's invoke and returns the parsed value.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsSlideInterfaceMapper : ResponseFieldMapper<Any?> {
  public override fun map(responseReader: ResponseReader):
      CollectionGalleries.AsSlideInterface? = CollectionGalleries.AsSlideInterface.invoke(responseReader)
}
