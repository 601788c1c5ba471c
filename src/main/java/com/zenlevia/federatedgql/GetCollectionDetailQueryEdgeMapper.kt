/*
 * ResponseFieldMapper that reads one GetCollectionDetailQuery.Edge by passing the ResponseReader
 * to Edge.invoke and returning the typed result.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Edge

class GetCollectionDetailQueryEdgeMapper : ResponseFieldMapper<Edge> {
  public override fun map(responseReader: ResponseReader): Edge  = Edge.invoke(responseReader)
}
