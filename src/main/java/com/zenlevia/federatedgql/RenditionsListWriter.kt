/*
 * Writes each renditions entry as an object list item through its marshaller, in list order; a
 * null list writes nothing.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseWriter
import com.zenlevia.federatedgql.GetFrontRowGalleryQuery.Mp4

internal object RenditionsListWriter : Function2<List<Mp4?>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(renditions: List<Mp4?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null entry still produces an item, with null passed as its marshaller.
    renditions?.forEach { rendition -> listItemWriter.writeObject(rendition?.marshaller()) }

  }
}
