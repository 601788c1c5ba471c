/*
 * ResponseFieldMapper wrapping GetCollectionDetailQuery.Node.invoke, so a Node is parsed from
 * whichever reader it is given.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Node

class GetCollectionDetailQueryNodeMapper : ResponseFieldMapper<Node> {
  override fun map(responseReader: ResponseReader): Node = Node.invoke(responseReader)
}
