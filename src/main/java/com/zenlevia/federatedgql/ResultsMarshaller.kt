package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseWriter

/**
 * Writes a Result1 list item by item, keeping element order and null positions.
 */
internal object ResultsMarshaller :
    Function2<List<GetBeautyGalleryQuery.Result1?>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<GetBeautyGalleryQuery.Result1?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes nothing; null items are written as null objects.
    list?.forEach { value ->
      listItemWriter.writeObject(value?.marshaller())
    }
  }
}
