/*
 * Writes an edges list item by item through each Edge's own marshaller: a null list writes
 * nothing, and a null element is passed on as a null marshaller.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseWriter
import com.zenlevia.federatedgql.GetAllSeasonsByDesignerQuery.Edge

internal object ConnectedShowsListMarshaller :
    Function2<List<Edge?>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(values: List<Edge?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    values?.forEach { value -> listItemWriter.writeObject(value?.marshaller()) }
  }
}
