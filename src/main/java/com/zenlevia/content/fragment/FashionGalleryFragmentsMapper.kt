/*
 * Adapts CollectionGalleries.FashionGallery.Fragments to the ResponseFieldMapper interface; map
 * forwards the response reader to the Fragments invoke and returns that object or null.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class FashionGalleryFragmentsMapper : ResponseFieldMapper<Any?> {
  public override fun map(responseReader: ResponseReader):
      CollectionGalleries.FashionGallery.Fragments? =
      CollectionGalleries.FashionGallery.Fragments.invoke(responseReader)
}
