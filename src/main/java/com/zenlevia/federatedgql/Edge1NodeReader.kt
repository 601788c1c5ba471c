/*
 * Wraps Node1.invoke in a singleton function object, so Node1 parsing can be passed as a reader
 * lambda.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Node1

internal object Edge1NodeReader : (ResponseReader) -> Node1 {
  override fun invoke(reader: ResponseReader): Node1 = Node1.invoke(reader)
}
