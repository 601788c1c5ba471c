package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseWriter

// Writes each result's marshaller (or null for a null entry) into the list writer.
internal object GetDetailGalleryQueryContentMarshallerWriter :
    Function2<List<GetDetailGalleryQuery.Result1?>?, ResponseWriter.ListItemWriter, Unit> {
  /**
   * A null list writes no items; null entries are still written, keeping list size and positions.
   */
  public override fun invoke(obj: List<GetDetailGalleryQuery.Result1?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    obj?.forEach { 
      listItemWriter.writeObject(it?.marshaller())
    }
  }
}
