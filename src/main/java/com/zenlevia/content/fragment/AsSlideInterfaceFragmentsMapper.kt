/*
 * Adapts CollectionGalleries.AsSlideInterface.Fragments to the ResponseFieldMapper interface; map
 * hands the response reader to the Fragments invoke and returns that object or null.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsSlideInterfaceFragmentsMapper : ResponseFieldMapper<Any?> {
  public override fun map(responseReader: ResponseReader):
      CollectionGalleries.AsSlideInterface.Fragments? =
      CollectionGalleries.AsSlideInterface.Fragments.invoke(responseReader)
}
