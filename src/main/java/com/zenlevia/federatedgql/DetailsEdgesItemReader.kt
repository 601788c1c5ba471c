/*
 * Reads one Edge1 from a list item: the list reader opens the item as an object and hands it to
 * DetailsEdgeReader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Edge1

internal object DetailsEdgesItemReader : Function1<ResponseReader.ListItemReader, Edge1> {
  override fun invoke(reader: ResponseReader.ListItemReader): Edge1  = reader.readObject<Edge1>(DetailsEdgeReader)
}
