/*
 * Adapts Edge1's reader-based factory to Apollo's ResponseFieldMapper interface, so Edge1 can be
 * built wherever a field mapper is expected.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Edge1

class Edge1Mapper : ResponseFieldMapper<Edge1> {
  override fun map(responseReader: ResponseReader): Edge1 = Edge1.invoke(responseReader)
}
