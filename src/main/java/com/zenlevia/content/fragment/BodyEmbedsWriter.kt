/*
 * Writes each BodyEmbed through its marshaller; a null list writes no items, and a null element
 * hands writeObject a null marshaller.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseWriter

internal object BodyEmbedsWriter : Function2<List<PartiesContentDetail.BodyEmbed?>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<PartiesContentDetail.BodyEmbed?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    list?.forEach { listItem -> listItemWriter.writeObject(listItem?.marshaller()) }
  }
}
