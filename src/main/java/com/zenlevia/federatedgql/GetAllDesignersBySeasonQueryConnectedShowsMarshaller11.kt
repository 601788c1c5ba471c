package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseWriter

/**
 * Writes each edge of the list, or null for a missing one.
 */
internal object GetAllDesignersBySeasonQueryConnectedShowsMarshaller11 :
    Function2<List<GetAllDesignersBySeasonQuery.Edge?>?, ResponseWriter.ListItemWriter, Unit> {
  /**
   * A null list writes nothing at all, so no list items are written.
   */
  override fun invoke(value: List<GetAllDesignersBySeasonQuery.Edge?>?, listItemWriter: ResponseWriter.ListItemWriter) : Unit {
    if (value != null) {
      // Null edges are written as null items, which keeps list positions; for example, [a, null,
      // b] still writes three items.
      for (value_ in value) { listItemWriter.writeObject(value_?.marshaller()) }
    }
  }
}
