/*
 * Reads one element of an edges list by opening the item as an object and delegating to
 * CollectionGalleriesSlidesV2EdgeReader.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object CollectionGalleriesSlidesV2EdgeListItemReader :
  Function1<ResponseReader.ListItemReader, CollectionGalleries.Edge> {
  override fun invoke(reader: ResponseReader.ListItemReader): CollectionGalleries.Edge =
    reader.readObject(CollectionGalleriesSlidesV2EdgeReader)
}
