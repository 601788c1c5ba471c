/*
 * Writes a list of CollectionGalleries.Detail entries into a list writer, one object per entry,
 * using each entry's own marshaller.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseWriter

internal object AsCollectionSlideMarshaller :
    Function2<List<CollectionGalleries.Detail?>?, ResponseWriter.ListItemWriter, Unit> {
  public override final fun invoke(value: List<CollectionGalleries.Detail?>?, listItemWriter:
      ResponseWriter.ListItemWriter) {
    // A null list writes nothing; a null entry is not skipped but reaches writeObject with a null
    // marshaller.
    value?.forEach{
      listItemWriter.writeObject(it?.marshaller())
    }
  }
}
