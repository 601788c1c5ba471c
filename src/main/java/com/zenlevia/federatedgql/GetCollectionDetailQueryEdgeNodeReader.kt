/*
 * Function object that builds a GetCollectionDetailQuery.Node from a ResponseReader through
 * Node.invoke, shaped as a reader lambda.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Node

internal object GetCollectionDetailQueryEdgeNodeReader : (ResponseReader) -> Node {
  override fun invoke(reader: ResponseReader): Node = Node.invoke(reader)
}
