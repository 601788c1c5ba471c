package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseWriter

/**
 * Writes each result of the list, or null for a missing one.
 */
internal object GetAllDesignersBySeasonQueryContentMarshaller11 :
    Function2<List<GetAllDesignersBySeasonQuery.Result?>?, ResponseWriter.ListItemWriter, Unit> {
  /**
   * A null list writes nothing at all.
   */
  override fun invoke(value: List<GetAllDesignersBySeasonQuery.Result?>?, listItemWriter: ResponseWriter.ListItemWriter) : Unit {
    if (value != null) {
      // Null results are written as null items, so list length and order are kept; for example,
      // [a, null] writes two items.
      for (value_ in value) { listItemWriter.writeObject(value_?.marshaller()) }
    }
  }
}
