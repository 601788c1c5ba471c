/*
 * Builds a CollectionGalleries.Edge from a reader positioned at one edge object, as the list-item
 * reader requires.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object CollectionGalleriesSlidesV2EdgeReader :
  Function1<ResponseReader, CollectionGalleries.Edge> {
  override fun invoke(reader: ResponseReader): CollectionGalleries.Edge =
    CollectionGalleries.Edge(reader)
}
