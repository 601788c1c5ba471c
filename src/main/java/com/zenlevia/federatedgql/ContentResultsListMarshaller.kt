/*
 * Writes a results list item by item through each Result's own marshaller: a null list writes
 * nothing, and a null element is passed on as a null marshaller.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseWriter
import com.zenlevia.federatedgql.GetAllSeasonsByDesignerQuery.Result

internal object ContentResultsListMarshaller :
    Function2<List<Result?>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(values: List<Result?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    values?.forEach { value -> listItemWriter.writeObject(value?.marshaller()) }
  }
}
