/*
 * Parses one element of an Edge list: it reads the element as a nested object, then delegates that
 * object's reader to MainEdgeObjectReader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Edge

internal object MainEdgeListItemReader : (ResponseReader.ListItemReader) -> Edge {
  override fun invoke(reader: ResponseReader.ListItemReader): Edge = reader.readObject<Edge> {
    com.zenlevia.federatedgql.MainEdgeObjectReader.invoke(it)
  }
}
