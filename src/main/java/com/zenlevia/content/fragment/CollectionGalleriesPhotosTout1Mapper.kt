/*
 * Exposes PhotosTout1 parsing as an Apollo ResponseFieldMapper, handing the whole ResponseReader
 * to CollectionGalleries.PhotosTout1 to build the object.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class CollectionGalleriesPhotosTout1Mapper : ResponseFieldMapper<CollectionGalleries.PhotosTout1> {
  override fun map(responseReader: ResponseReader): CollectionGalleries.PhotosTout1 =
    CollectionGalleries.PhotosTout1(responseReader)
}
