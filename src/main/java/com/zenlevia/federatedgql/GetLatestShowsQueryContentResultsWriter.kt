/*
 * Writes a nullable list of GetLatestShowsQuery.Result values with one writeObject per element. A
 * null list writes nothing, and a null element passes null.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseWriter

import kotlin.jvm.functions.Function2

private object GetLatestShowsQueryContentResultsWriter : Function2<List<GetLatestShowsQuery.Result?>?,
    ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<GetLatestShowsQuery.Result?>?,
      listItemWriter: ResponseWriter.ListItemWriter) {
    list?.forEach { listItemWriter.writeObject(it?.marshaller()) }
  }
}
