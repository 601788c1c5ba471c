/*
 * Writes a nullable list of edges back out item by item, mirroring the edge list-item reader.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseWriter

internal object CollectionGalleriesSlidesV2EdgesWriter :
  Function2<List<CollectionGalleries.Edge?>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<CollectionGalleries.Edge?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes nothing, while a null edge is still passed on as a null marshaller.
    list?.forEach { listItemWriter.writeObject(it?.marshaller()) }
  }
}
