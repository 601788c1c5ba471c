/*
 * Exposes SlidesV2 parsing as an Apollo ResponseFieldMapper, handing the whole ResponseReader to
 * CollectionGalleries.SlidesV2 to build the object.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class CollectionGalleriesSlidesV2Mapper : ResponseFieldMapper<CollectionGalleries.SlidesV2> {
  override fun map(responseReader: ResponseReader): CollectionGalleries.SlidesV2 =
    CollectionGalleries.SlidesV2(responseReader)
}
