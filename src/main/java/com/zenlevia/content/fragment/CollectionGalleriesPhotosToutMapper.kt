/*
 * Exposes PhotosTout parsing as an Apollo ResponseFieldMapper, handing the whole ResponseReader to
 * CollectionGalleries.PhotosTout to build the object.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class CollectionGalleriesPhotosToutMapper : ResponseFieldMapper<CollectionGalleries.PhotosTout> {
  override fun map(responseReader: ResponseReader): CollectionGalleries.PhotosTout =
    CollectionGalleries.PhotosTout(responseReader)
}
