/*
 * Wraps Edge.invoke in a singleton function object, so Edge parsing can be passed as a reader
 * lambda.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Edge

internal object MainEdgeObjectReader : (ResponseReader) -> Edge {
  override fun invoke(reader: ResponseReader): Edge = Edge.invoke(reader)
}
